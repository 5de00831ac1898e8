/*
 * Request for an email verification code, carrying only the address; fetchUrl returns the fixed
 * endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取邮箱验证码
 */
public class FetchEmailCodeRequest extends BaseRequest {
   private String email;

    public FetchEmailCodeRequest(String email) {
        this.email = email;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/user/fetchEmailCode";
    }
}
