/*
 * Request for one page of works that match a tag name rather than a tag id; both values come from
 * the constructor.
 */
package com.melsarex.okaa.net.request;

/**
 * 根据标签名获取作品
 */
public class GetWorksByTagNameRequest extends BaseRequest {



    private int pageNo;
	private String tagName;


	public GetWorksByTagNameRequest(String tagName, int pageNo) {
		super();
		this.tagName = tagName;
		this.pageNo = pageNo;
	}

	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/work/getWorksByTagName";
	}

}
