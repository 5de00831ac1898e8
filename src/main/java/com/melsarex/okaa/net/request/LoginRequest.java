/*
 * Login request by telephone number and SMS code, sent to a fixed login endpoint.
 */
package com.melsarex.okaa.net.request;

public class LoginRequest extends BaseRequest {

	private String telephone;

	private String smsCode;

	public LoginRequest(String telephone, String smsCode) {
		this.telephone = telephone;
		this.smsCode = smsCode;
	}

	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/user/login.do";
	}

}
