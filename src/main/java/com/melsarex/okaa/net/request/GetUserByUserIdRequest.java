/*
 * Request for another user's profile, one page at a time; the fields are package-private and only
 * the constructor sets them.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取他人信息
 */
public class GetUserByUserIdRequest extends BaseRequest {
	
	int pageNo;
	
	int otherUserId;

	public GetUserByUserIdRequest(int otherUserId, int pageNo) {
		this.otherUserId = otherUserId;
		this.pageNo = pageNo;
	}

	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/user/getUserByUserIdNew";
	}
}
