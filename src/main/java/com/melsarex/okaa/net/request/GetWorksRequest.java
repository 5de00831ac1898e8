/*
 * Request for a page of works, filtered by a type value and another user's id.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取作品列表
 */
public class GetWorksRequest extends BaseRequest {

    private int type;
    private int pageNo;//作品的分页
    private int otherUserId;

	/**
	 * Arguments come as type, user id, page, so pageNo is last.
	 */
	public GetWorksRequest(int type, int otherUserId, int pageNo) {
		super();
		this.type = type;
		this.pageNo = pageNo;
		this.otherUserId = otherUserId;
	}
	
	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/work/getWorks";
	}

}
