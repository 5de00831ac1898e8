/*
 * Paged request for popular tags, storing page number and size as given with no checks; fetchUrl
 * returns the fixed endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取热门标签信息
 */
public class GetHotTagByPageRequest extends BaseRequest {
    private int pageNo;
    private int pageSize;

    public GetHotTagByPageRequest(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/tag/getHotTagByPage";
    }
}
