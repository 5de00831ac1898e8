/*
 * Request that sends a new device token string, stored as given; fetchUrl returns the fixed
 * token-edit endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 修改用户Token
 */
public class EditDeviceTokenRequest extends BaseRequest {
    private String deviceToken;

    public EditDeviceTokenRequest(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/user/editDeviceToken";
    }
}
