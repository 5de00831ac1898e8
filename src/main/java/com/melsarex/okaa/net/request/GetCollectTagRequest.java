/*
 * Paged request for the user's collected tags, holding page number and size as given; fetchUrl
 * returns the fixed endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取用户收藏标签
 */
public class GetCollectTagRequest extends BaseRequest {
    private int pageNo;
    private int pageSize;

    public GetCollectTagRequest(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/tag/getCollectTag";
    }

}
