/*
 * Carries one user's profile fields as plain properties, each with a getter and setter. The
 * gallery adapter reads headUrl for the avatar and id to choose the screen to open. Being
 * Serializable lets instances be placed in a Bundle or Intent.
 */
package com.melsarex.okaa.net.bean;

import java.io.Serializable;

public class AdmireUserBean implements Serializable {
	private String headUrl;
	/**
	 * Compared with the logged-in user id by the gallery adapter, and passed on as userId to
	 * PersonActivity.
	 */
	private int id;
	private String createTime;
	private String deviceNo;
	private String email;
	private String moblie;
	private String nickName;
	/**
	 * score and status are plain ints and default to 0 when never set.
	 */
	private int score;
	private int status;
	private String uniqueCode;
	private String userCode;
	private String wechat;
	public void setScore(int score) {
		this.score = score;
	}
	public void setMoblie(String moblie) {
		this.moblie = moblie;
	}
	public void setUniqueCode(String uniqueCode) {
		this.uniqueCode = uniqueCode;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public void setWechat(String wechat) {
		this.wechat = wechat;
	}
	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getScore() {
		return score;
	}
	public String getMoblie() {
		return moblie;
	}
	public String getUniqueCode() {
		return uniqueCode;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getNickName() {
		return nickName;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public String getWechat() {
		return wechat;
	}
	public String getDeviceNo() {
		return deviceNo;
	}
	public int getId() {
		return id;
	}
	public String getEmail() {
		return email;
	}
	public String getUserCode() {
		return userCode;
	}
	public int getStatus() {
		return status;
	}
	
}
