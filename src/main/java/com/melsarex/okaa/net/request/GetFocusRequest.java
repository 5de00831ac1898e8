/*
 * Parameterless request whose fetchUrl returns the fixed recommended-users endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取发现界面推荐用户
 */
public class GetFocusRequest extends BaseRequest {
    @Override
    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/work/getFocus";
    }
}
