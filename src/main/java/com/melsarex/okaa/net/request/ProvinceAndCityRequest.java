/*
 * Request with no parameters for the full list of provinces and cities.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取城市列表
 */
public class ProvinceAndCityRequest extends BaseRequest {

	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/cd//queryAllProvinceAndCity.do";
	}

}
