/*
 * Flat work record in which media, admirers and the user are each held as one string rather than
 * as nested objects, alongside release time, address, remark and an int id.
 */
package com.melsarex.okaa.net.bean;

public class WorkBean {
	/**
	 * A single string; splitting it into separate media items is left to the caller.
	 */
	private String medias;						//多媒体(图片,音频,视频)
	/**
	 * Also a single string rather than a list of users.
	 */
	private String admires;						//点赞过的人
	private String releaseTime;					//发布时间
	private String releaseAddress;				//发布地址
	private String remark;						//评论
	/**
	 * Defaults to 0 for a work that never had setId called.
	 */
	private int id;								//作品主键
	/**
	 * Kept as a string, unlike the UserBean object that NearbyWorkVosBean holds.
	 */
	private String user;						//用户简介
	public void setMedias(String medias) {
		this.medias = medias;
	}
	public void setAdmires(String admires) {
		this.admires = admires;
	}
	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}
	public void setReleaseAddress(String releaseAddress) {
		this.releaseAddress = releaseAddress;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getMedias() {
		return medias;
	}
	public String getAdmires() {
		return admires;
	}
	public String getReleaseTime() {
		return releaseTime;
	}
	public String getReleaseAddress() {
		return releaseAddress;
	}
	public String getRemark() {
		return remark;
	}
	public int getId() {
		return id;
	}
	public String getUser() {
		return user;
	}
	
	
	
	
}
