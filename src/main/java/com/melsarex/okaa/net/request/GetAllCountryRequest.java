/*
 * Parameterless request whose fetchUrl returns the fixed country-list endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取国家信息
 */
public class GetAllCountryRequest extends BaseRequest {

    @Override
    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/cd/getAllCountry";
    }
}
