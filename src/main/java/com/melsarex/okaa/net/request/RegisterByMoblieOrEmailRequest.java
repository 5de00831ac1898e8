/*
 * Registration request by mobile number or email, with a password and a verification code.
 */
package com.melsarex.okaa.net.request;

public class RegisterByMoblieOrEmailRequest extends BaseRequest {

	private String moblie;
	private String email;
	private String password;
	private String vCode;

	public RegisterByMoblieOrEmailRequest(String moblie, String email,
			String password, String smsCode) {
		super();
		this.moblie = moblie;
		this.email = email;
		this.password = password;
		// The smsCode argument is stored as vCode.
		vCode = smsCode;
	}

	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/user/registerByMoblieOrEmail";
	}

}
