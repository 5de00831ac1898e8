/*
 * Request for one tag by its id, sent to a fixed tag endpoint named by fetchUrl.
 */
package com.melsarex.okaa.net.request;

public class GetTagByTagIdRequest extends BaseRequest {

	private int tagId;

	public GetTagByTagIdRequest(int tagId) {
		super();
		this.tagId = tagId;
	}

	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/tag/getTagByTagId";
	}

}
