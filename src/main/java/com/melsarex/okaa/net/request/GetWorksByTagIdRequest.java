/*
 * Request for one page of works under a tag id, sorted by the given order type.
 */
package com.melsarex.okaa.net.request;

/**
 * 根据标签id获取作品
 */
public class GetWorksByTagIdRequest extends BaseRequest {

	private int orderType;
	private int pageNo;
    private int pageSize;
	private int tagId;

	/**
	 * Arguments come as tag id, order type, page number, page size, which differs from the field
	 * order.
	 */
	public GetWorksByTagIdRequest(int tagId, int orderType,int pageNo,int pageSize) {
		super();
		this.orderType = orderType;
		this.tagId = tagId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/work/getWorksByTagId";
	}

}
