/*
 * Request with an empty constructor and no fields whose fetchUrl returns the fixed partner-company
 * endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取所有合作公司
 */
public class GetCooperationCompanyRequest extends BaseRequest {

    public GetCooperationCompanyRequest() {
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/work/getCooperationCompany";
    }
}
