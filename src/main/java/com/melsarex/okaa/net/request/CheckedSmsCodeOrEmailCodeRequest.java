/*
 * Request to check a verification code for a mobile number or email; it holds the same three
 * values as the bind request but fetchUrl points at the checking endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 验证手机\邮箱验证码
 */
public class CheckedSmsCodeOrEmailCodeRequest extends BaseRequest {

    private String moblie;
    private String email;
    private String vCode;

    public CheckedSmsCodeOrEmailCodeRequest(String moblie, String email, String vCode) {
        this.moblie = moblie;
        this.email = email;
        this.vCode = vCode;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/user/checkedSmsCodeOrEmailCode";
    }
}
