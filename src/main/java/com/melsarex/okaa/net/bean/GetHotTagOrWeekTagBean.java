/*
 * Holds one tag record: integer identifiers and ordering values, a name, a creation date kept as a
 * plain string and a collect count. Each is read and written through a plain getter and setter
 * with no checks.
 */
package com.melsarex.okaa.net.bean;

public class GetHotTagOrWeekTagBean {
	/**
	 * Starts at 0 explicitly. The fields declared further down also start at 0 or null, so an
	 * unset record reads as zero counts with no name or date.
	 */
	private int collectCount = 0;

	public int getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}
	public void setTagId(int tagId) {
		this.tagId = tagId;
	}
	public void setTagType(int tagType) {
		this.tagType = tagType;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public int getOrderType() {
		return orderType;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public int getTagId() {
		return tagId;
	}

	public int getTagType() {
		return tagType;
	}

	public int getId() {
		return id;
	}

	public String getTagName() {
		return tagName;
	}

	public String getCreateDate() {
		return createDate;
	}


	private int orderType;
	private int orderNo;
	private int tagId;
	private int tagType;
	private int id;
	private String tagName;
	private String createDate;
	
}
