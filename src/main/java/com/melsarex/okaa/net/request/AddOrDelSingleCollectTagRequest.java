/*
 * Request to add or remove one collected tag; fetchUrl returns the fixed single-tag endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 添加或删除单独收藏的标签
 */
public class AddOrDelSingleCollectTagRequest extends BaseRequest {

    private int type;
    private int tagId;

    /**
     * Takes tagId before type, the reverse of the field order, so callers must pass arguments in
     * this order.
     */
    public AddOrDelSingleCollectTagRequest(int tagId,int type) {
        this.type = type;
        this.tagId = tagId;
    }
    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/tag/addOrDelSingleCollectTag";
    }
}
