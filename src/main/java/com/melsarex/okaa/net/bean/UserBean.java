/*
 * Serializable user record holding score, contact details, nickname, avatar URL, device number,
 * id, user code and status, all passed through plain setters and getters with no checks. Each int
 * field reads 0 and each String field null until its setter is called.
 */
package com.melsarex.okaa.net.bean;

import java.io.Serializable;

public class UserBean implements Serializable {
	/**
	 * Defaults to 0 until setScore is called; any int, including negatives, is accepted.
	 */
	private int score;
	private String moblie;	//移动端（手机号）
	private String createTime;//创建时间
	private String nickName;//用户昵称
	private String headUrl;//用户头像
	/**
	 * Kept as a string, so the device number is stored exactly as received.
	 */
	private String deviceNo;//手机设备号
	/**
	 * Primitive int, so a user never assigned an id reports 0 rather than null.
	 */
	private int id;		// 主键
	private String email;		//电子邮箱
	private String userCode;	//用户编号
	/**
	 * An int code whose range this class does not restrict.
	 */
	private int status;//用户状态
	
	public void setScore(int score) {
		this.score = score;
	}
	public void setMoblie(String moblie) {
		this.moblie = moblie;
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

	public String getCreateTime() {
		return createTime;
	}

	public String getNickName() {
		return nickName;
	}

	public String getHeadUrl() {
		return headUrl;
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
