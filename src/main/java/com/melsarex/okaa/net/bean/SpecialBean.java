/*
 * Carries one topic record through paired setters and getters with no logic between them; the id,
 * type and visit count are ints, while status and creation time stay as strings.
 */
package com.melsarex.okaa.net.bean;

/**
 * 专题
 * 
 * 
 */
public class SpecialBean {
	// 主键
	private int id;
	// 专题封皮
	private String specialImgUrl;
	// 专题名称
	private String specialName;
	// 专题网页地址
	private String htmlUrl;
	// 专题备注
	private String remark;
	// 专题类型
	private int specialType;
	// 状态
	private String status;
	// 创建时间
	private String createTime;
	// 专题访问量
	private int searchCount;

	/**
	 * Returns the value stored by setSearchCount; an instance never given one returns 0.
	 */
	public int getSearchCount() {
		return searchCount;
	}

	public void setSearchCount(int searchCount) {
		this.searchCount = searchCount;
	}

	/**
	 * Any int is accepted here; type values are not checked.
	 */
	public void setSpecialType(int specialType) {
		this.specialType = specialType;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}

	public void setSpecialName(String specialName) {
		this.specialName = specialName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSpecialImgUrl(String specialImgUrl) {
		this.specialImgUrl = specialImgUrl;
	}

	/**
	 * Status is held as text, unlike the int specialType, so comparing it needs equals rather than
	 * ==.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public int getSpecialType() {
		return specialType;
	}

	/**
	 * Returns the raw string that was set, with no date parsing.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public String getSpecialName() {
		return specialName;
	}

	public String getRemark() {
		return remark;
	}

	public int getId() {
		return id;
	}

	public String getSpecialImgUrl() {
		return specialImgUrl;
	}

	public String getStatus() {
		return status;
	}

}
