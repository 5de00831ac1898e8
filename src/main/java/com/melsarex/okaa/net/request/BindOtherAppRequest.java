/*
 * Request to bind a third-party account, holding its id and a type string as given; fetchUrl
 * returns the fixed bind endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 绑定微信、微薄、qq
 */
public class BindOtherAppRequest extends BaseRequest {
    private String otherAppId;
    private String otherAppType;

    public BindOtherAppRequest(String otherAppId, String otherAppType) {
        this.otherAppId = otherAppId;
        this.otherAppType = otherAppType;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/user/bindOtherApp";
    }
}
