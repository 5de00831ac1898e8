/*
 * Paged request for comments on one work, holding the work id plus page number and size; fetchUrl
 * returns the fixed comment-list endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取评论
 */
public class GetCommentByWorkIdRequest extends BaseRequest {
    private int workId;
    private int pageNo;
    private int pageSize;

    public GetCommentByWorkIdRequest(int workId, int pageNo, int pageSize) {
        this.workId = workId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/comment/getCommentByWorkId";
    }
}
