/*
 * Parameterless request whose fetchUrl returns the fixed user-feedback endpoint; no user id is
 * held.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取用户反馈信息
 */
public class GetFeedbackByUserIdRequest extends BaseRequest {
    @Override
    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/cd/getFeedbackByUserId";
    }
}
