/*
 * Request for the tags of the user whose id the constructor stores; fetchUrl names the endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取用户的标签
 */
public class GetTagRequest extends BaseRequest {

	private int userId;

	public GetTagRequest(int userId) {
		super();
		this.userId = userId;
	}

	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/tag/getTag";
	}
}
