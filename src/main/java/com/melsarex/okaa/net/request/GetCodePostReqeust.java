/*
 * Request carrying a telephone number as given, whose fetchUrl returns the fixed SMS-code
 * endpoint.
 */
package com.melsarex.okaa.net.request;

public class GetCodePostReqeust extends BaseRequest {

    private String telephone;

    public GetCodePostReqeust(String telephone) {
        this.telephone = telephone;
    }

    /**
     * 访问服务器地址
     */
    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/user/fetchSmsCode.do";
    }
}
