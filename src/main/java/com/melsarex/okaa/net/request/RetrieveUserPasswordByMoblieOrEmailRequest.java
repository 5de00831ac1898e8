/*
 * Password reset request by mobile number or email, carrying the new password and a verification
 * code.
 */
package com.melsarex.okaa.net.request;

public class RetrieveUserPasswordByMoblieOrEmailRequest extends BaseRequest {

	private String moblie;
	private String email;
	private String newPassword;
	private String vCode;

	public RetrieveUserPasswordByMoblieOrEmailRequest(String moblie,
			String email, String password, String smsCode) {
		super();
		this.moblie = moblie;
		this.email = email;
		// The password argument becomes newPassword, and smsCode becomes vCode.
		newPassword = password;
		vCode = smsCode;
	}

	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/user/retrieveUserPasswordByMoblieOrEmail";
	}

}
