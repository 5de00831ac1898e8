/*
 * Request for liking or unliking a work, holding an int type alongside the work id; fetchUrl
 * returns the fixed admire endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 赞或取消赞
 */
public class AddOrDelAdmireRequest extends BaseRequest {
    private int type;
    private int workId;

    public AddOrDelAdmireRequest(int type, int workId) {
        this.type = type;
        this.workId = workId;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/admire/addOrDelAdmire";
    }
}
