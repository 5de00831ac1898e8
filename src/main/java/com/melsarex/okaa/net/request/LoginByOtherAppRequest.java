/*
 * Third-party login request: it carries the external app's user id and type, together with the
 * nickname, sex and head image URL.
 */
package com.melsarex.okaa.net.request;

/**
 * 第三方登录
 */
public class LoginByOtherAppRequest extends BaseRequest {
	
	private String otherAppId;

	private String otherAppType;

	private String nickName;

	/**
	 * Sex is a string here, while the WeChat and Weibo logins use an int.
	 */
	private String sex;

	private String headUrl;

	public LoginByOtherAppRequest(String otherAppId, String otherAppType, String nickName, String sex, String headUrl) {
		super();
		this.otherAppId = otherAppId;
		this.otherAppType = otherAppType;
		this.nickName = nickName;
		this.sex = sex;
		this.headUrl = headUrl;
	}

	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/user/loginByOtherApp";
	}


}
