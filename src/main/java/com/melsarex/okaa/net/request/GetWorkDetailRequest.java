/*
 * Request for the detail of one work, identified by the id the constructor stores.
 */
package com.melsarex.okaa.net.request;

public class GetWorkDetailRequest extends BaseRequest {

	private int workId;

	public GetWorkDetailRequest(int workId) {
		super();
		this.workId = workId;
	}

	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/work/getWorkDetail";
	}

}
