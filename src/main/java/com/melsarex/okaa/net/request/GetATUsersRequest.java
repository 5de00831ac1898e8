/*
 * Request for the users mentioned under a work, identified by work id; fetchUrl returns a comment
 * endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取被@的用户
 */
public class GetATUsersRequest extends BaseRequest {
    private int workId;

    public GetATUsersRequest(int workId) {
        this.workId = workId;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/comment/getATUsers";
    }
}
