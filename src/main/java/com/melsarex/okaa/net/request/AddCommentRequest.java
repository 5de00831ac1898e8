/*
 * Request for adding a comment: it holds the target work's id and the comment text as given, and
 * fetchUrl returns the fixed add-comment endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 添加评论
 */
public class AddCommentRequest extends BaseRequest {
    private int workId;
    private String commentContent;

    public AddCommentRequest(int workId, String commentContent) {
        this.workId = workId;
        this.commentContent = commentContent;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/comment/addComment";
    }
}
