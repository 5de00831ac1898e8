/*
 * Paged request for works under the user's collected tags; it stores only page number and size, so
 * no tag id is supplied by this object.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取收藏自定义标签的作品信息
 */
public class GetCollectTagToWorkByPageRequest extends BaseRequest {

    private int pageNo;
    private int pageSize;

    public GetCollectTagToWorkByPageRequest(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/dynamic/getCollectTagToWorkByPage";
    }
}
