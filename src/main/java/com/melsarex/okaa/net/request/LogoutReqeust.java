/*
 * Request with no parameters that logs the current user out.
 */
package com.melsarex.okaa.net.request;

public class LogoutReqeust extends BaseRequest {
	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/user/logout.do";
	}
}
