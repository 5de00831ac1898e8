/*
 * Request for one page of works in a channel; the constructor takes channel id, page number and
 * page size in that order and keeps each one unchanged.
 */
package com.melsarex.okaa.net.request;

/**
 * 根据栏目id获取栏目里所有作品
 */
public class GetWorkByChannelIdRequest extends BaseRequest {

	private int channelId;
	private int pageNo;
	private int pageSize;

	public GetWorkByChannelIdRequest(int channelId,int pageNo,int pageSize) {
		super();
		this.channelId = channelId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/channel/getWorkByChannelId";
	}
}
