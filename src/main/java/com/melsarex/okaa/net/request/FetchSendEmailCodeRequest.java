/*
 * Request that asks for an email code to be sent to the given address; it differs from
 * FetchEmailCodeRequest only in its endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 发送邮箱验证码
 */
public class FetchSendEmailCodeRequest extends BaseRequest {
    private String email;

    public FetchSendEmailCodeRequest(String email) {
        this.email = email;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/user/fetchSendEmailCode";
    }
}
