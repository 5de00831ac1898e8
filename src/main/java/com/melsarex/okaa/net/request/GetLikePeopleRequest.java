/*
 * Parameterless request whose fetchUrl returns the fixed popular-users endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取热门用户
 */
public class GetLikePeopleRequest extends BaseRequest {

    @Override
    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/dynamic/getLikePeople";
    }
}
