/*
 * Password login request by either a mobile number or an email; the constructor stores both
 * identifiers as given, whichever one the caller fills.
 */
package com.melsarex.okaa.net.request;

public class LoginByMoblieOrEmailRequest extends BaseRequest {

	private String moblie;
	private String email;
	private String password;

	public LoginByMoblieOrEmailRequest(String moblie, String email,String password) {
		super();
		this.moblie = moblie;
		this.email = email;
		this.password = password;
	}

	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/user/loginByMoblieOrEmail";
	}

}
