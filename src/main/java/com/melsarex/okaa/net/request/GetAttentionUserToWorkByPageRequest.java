/*
 * Paged request for works from followed users, holding a page number and size as given with no
 * range checks; fetchUrl returns the fixed endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取关注用户的作品（首页）
 */
public class GetAttentionUserToWorkByPageRequest extends BaseRequest {
    private int pageNo;
    private int pageSize;

    public GetAttentionUserToWorkByPageRequest(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/dynamic/getAttentionUserToWorkByPage";
    }
}
