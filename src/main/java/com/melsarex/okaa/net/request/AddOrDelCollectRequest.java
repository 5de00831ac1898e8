/*
 * Request to add or remove a work from the collection, holding an int type and the work id;
 * fetchUrl returns the fixed collect endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 添加或取消收藏
 */
public class AddOrDelCollectRequest extends BaseRequest {
    private int type;
    private int workId;

    public AddOrDelCollectRequest(int type, int workId) {
        this.type = type;
        this.workId = workId;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/collect/addOrDelCollect";
    }
}
