/*
 * Paged query for works matching a place or city name. The fields hold the name, the page number
 * and the page size, and fetchUrl returns the inherited endpoint constant.
 */
package com.melsarex.okaa.net.request;

/**
 * 根据地址名或城市名获取作品
 */
public class GetWorkByAddressNameOrCityNameRequest extends BaseRequest {

	private String name;
	private int pageNo;
	private int pageSize;

	public GetWorkByAddressNameOrCityNameRequest(String name, int pageNo, int pageSize) {
		super();
		this.name = name;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	@Override
	public String fetchUrl() {
		return GETWORKBYADDRESSNAMEORCITYNAMERE;
	}
}
