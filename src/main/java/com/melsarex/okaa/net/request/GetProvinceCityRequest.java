/*
 * Request for the cities of one province, holding the province id as a string; fetchUrl returns
 * the fixed city-query endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取市/区信息
 */
public class GetProvinceCityRequest extends BaseRequest {

    private String provinceId;

    public GetProvinceCityRequest(String provinceId) {
        this.provinceId = provinceId;
    }

    @Override
    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/cd//queryCity.do";
    }
}
