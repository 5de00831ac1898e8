/*
 * Request that updates third-party app data with the external app id and the app type, both
 * strings.
 */
package com.melsarex.okaa.net.request;

/**
 * 更新第三方应用
 */
public class UpdateOtherAppRequest extends BaseRequest {


	private String otherAppId;

	private String otherAppType;

	

	public UpdateOtherAppRequest(String otherAppId, String otherAppType) {
		super();
		this.otherAppId = otherAppId;
		this.otherAppType = otherAppType;
	}


	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/user/updateOtherApp";
	}
}
