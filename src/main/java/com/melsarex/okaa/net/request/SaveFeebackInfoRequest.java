/*
 * Request that sends feedback text together with a telephone number; the constructor stores both
 * as given.
 */
package com.melsarex.okaa.net.request;

public class SaveFeebackInfoRequest extends BaseRequest {

	private String telephone;
	private String content;

	public SaveFeebackInfoRequest(String telephone, String content) {
		super();
		this.telephone = telephone;
		this.content = content;
	}

	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/cd/saveFeebackInfo.do";
	}
}
