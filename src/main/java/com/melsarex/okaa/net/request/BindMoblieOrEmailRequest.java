/*
 * Request to bind a mobile number or an email with a verification code; all three strings are
 * stored as given, null included, and fetchUrl returns the bind endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 绑定手机或邮箱
 */
public class BindMoblieOrEmailRequest extends BaseRequest {
    private String moblie;
    private String email;
    private String vCode;

    public BindMoblieOrEmailRequest(String moblie, String email, String vCode) {
        this.moblie = moblie;
        this.email = email;
        this.vCode = vCode;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/user/bindMoblieOrEmail";
    }
}
