/*
 * Request to delete one comment by its id; fetchUrl returns the fixed delete-comment endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 删除评论
 */
public class DelCommentRequest extends BaseRequest {

    private int commentId;

    public DelCommentRequest(int CommentId) {
        this.commentId = CommentId;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/comment/delComment";
    }
}
