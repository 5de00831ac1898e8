/*
 * Parameterless request whose fetchUrl returns the fixed basic-profile endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取用户基础信息
 */
public class GetBaseInfoNewRequest extends BaseRequest {

    @Override
    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/user/getBaseInfoNew.do";
    }
}
