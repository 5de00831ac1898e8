/*
 * Parameterless request whose fetchUrl returns the fixed home-page data endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取首页数据
 */
public class GetIndexDataRequest extends BaseRequest {

    @Override
    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/work/getIndexData";
    }
}
