/*
 * Request for matching keywords among followed users, identified by a single tag id; fetchUrl
 * returns the fixed endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取关注用户下相同关键字
 */
public class GetLikeTagInAttentionUserRequest extends BaseRequest {

    private int tagId;

    public GetLikeTagInAttentionUserRequest(int tagId) {
        this.tagId = tagId;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/dynamic/getLikeTagInAttentionUser";
    }
}
