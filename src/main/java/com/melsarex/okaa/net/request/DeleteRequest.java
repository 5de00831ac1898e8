/*
 * Request carrying a single work id; fetchUrl returns the fixed delete-work endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 根据作品id删除作品
 */
public class DeleteRequest extends BaseRequest {
    private int workId;              //作品ID

    public DeleteRequest(int workID) {
        this.workId = workID;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/work/deleteWork.do";
    }
}
