/*
 * Request for a page of users who carry a tag; the constructor takes the tag id first, then the
 * page number and page size.
 */
package com.melsarex.okaa.net.request;

/**
 * 根据标签id获取用户
 */
public class GetUsersByTagIdRequest extends BaseRequest {

	private int pageNo;

	private int pageSize;
	private int tagId;

	public GetUsersByTagIdRequest(int tagId,int pageNo,int pageSize) {
		super();
		this.tagId = tagId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/user/getUsersByTagId";
	}

}
