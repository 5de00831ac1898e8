/*
 * Request with no fields whose fetchUrl returns the fixed province-query endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取省信息
 */
public class GetProvinceListRequest extends BaseRequest {

   //无需传参

    @Override
    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/cd//queryProvince.do";
    }
}
