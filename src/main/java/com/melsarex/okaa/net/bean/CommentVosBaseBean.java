/*
 * Read-only comment record: the text, the author's id, name and head image, the creation time kept
 * as a String, and a flag for a comment of the viewer's own.
 */
package com.melsarex.okaa.net.bean;

/**
 * A comment on a work.
 */
public class CommentVosBaseBean {
    private int commentId;
    private int userId;
    private String nickName;
    private String headUrl;
    private String commentContent;
    private String createTime;
    private boolean meComment;

    public int getCommentId() {
        return commentId;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean isMeComment() {
        return meComment;
    }
}
