/*
 * WeChat login request carrying the openid and basic profile fields; the fields are
 * package-private and only the constructor sets them.
 */
package com.melsarex.okaa.net.request;

public class LoginByWechatRequest extends BaseRequest{

	String openid;
	
	String nickName;
	
	int sex;
	
	String headUrl;

	public LoginByWechatRequest(String openid, String nickName, int sex,
			String headUrl) {
		super();
		this.openid = openid;
		this.nickName = nickName;
		this.sex = sex;
		this.headUrl = headUrl;
	}
	
	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/user/loginByWechat";
	}
	
}
