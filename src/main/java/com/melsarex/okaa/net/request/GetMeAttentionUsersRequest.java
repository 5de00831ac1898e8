/*
 * Parameterless request whose fetchUrl returns the fixed endpoint listing every followed user.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取所有关注的用户信息
 */
public class GetMeAttentionUsersRequest extends BaseRequest {

    @Override
    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/attention/getMeAttentionUsers";
    }
}
