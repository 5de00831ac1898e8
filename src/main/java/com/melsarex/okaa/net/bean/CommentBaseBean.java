/*
 * Carries one comment: its author as a UserBean, the text, its id, a commentCount, and creation
 * and last-update times as strings, each with a plain getter and setter. Being Serializable lets
 * it be placed in a Bundle or Intent.
 */
package com.melsarex.okaa.net.bean;

import java.io.Serializable;

public class CommentBaseBean implements Serializable {
    /**
     * user stays null until set, so callers of getUser must handle null.
     */
    private UserBean user;
    private String createTime;
    private String commentContent;
    private int id;
    private int commentCount;
    /**
     * Both timestamps are kept as unparsed strings.
     */
    private String lastUpdateTime;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getId() {
        return id;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }
}
