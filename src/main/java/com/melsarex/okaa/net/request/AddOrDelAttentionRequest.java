/*
 * Request to follow or unfollow a user, holding an int type and the userSlaveId as given; fetchUrl
 * returns the same attention endpoint on every call.
 */
package com.melsarex.okaa.net.request;

/**
 * 添加或取消关注用户
 */
public class AddOrDelAttentionRequest extends BaseRequest {
    private int type;
    private int userSlaveId;

    public AddOrDelAttentionRequest(int type, int userSlaveId) {
        this.type = type;
        this.userSlaveId = userSlaveId;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/attention/addOrDelAttention";
    }
}
