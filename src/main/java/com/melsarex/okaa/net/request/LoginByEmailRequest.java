/*
 * Email login request holding the email and the password. fetchUrl returns the inherited
 * LOGINBYEMAIL endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 邮箱登录，密码已经过MD5
 */
public class LoginByEmailRequest extends BaseRequest {

	private String email;
	private String password;

	public LoginByEmailRequest(String email, String password) {
		super();
		this.email = email;
		this.password = password;
	}

	@Override
	public String fetchUrl() {
		return LOGINBYEMAIL;
	}
}
