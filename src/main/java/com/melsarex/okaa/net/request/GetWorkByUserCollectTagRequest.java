/*
 * Request for one page of the user's collected works; the page number is its only parameter.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取收藏
 */
public class GetWorkByUserCollectTagRequest extends BaseRequest {

	private int pageNo;

	public GetWorkByUserCollectTagRequest(int pageNo) {
		super();
		this.pageNo = pageNo;
	}

	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/work/getWorkByUserCollectTag";
	}
}
