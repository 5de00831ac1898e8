/*
 * Weibo login request keyed by the Weibo uid, carrying the nickname, sex as an int, and the head
 * image URL.
 */
package com.melsarex.okaa.net.request;

public class LoginByWeiboRequest extends BaseRequest {

	String uid;

	String nickName;

	int sex;

	String headUrl;

	public LoginByWeiboRequest(String uid, String nickName, int sex,
			String headUrl) {
		super();
		this.uid = uid;
		this.nickName = nickName;
		this.sex = sex;
		this.headUrl = headUrl;
	}

	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/user/loginByWeibo";
	}

}
