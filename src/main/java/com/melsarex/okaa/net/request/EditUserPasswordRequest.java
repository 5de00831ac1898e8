/*
 * Request to change the password, holding the old and new password strings exactly as passed in;
 * fetchUrl returns the fixed password-edit endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 更改用户密码
 */
public class EditUserPasswordRequest extends BaseRequest {
    private String oldPassword;
    private String newPassword;

    public EditUserPasswordRequest(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/user/editUserPassword";
    }
}
