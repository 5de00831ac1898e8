/*
 * Wraps the commentVos list of CommentVosBaseBean, initialised empty so getCommentVos is not null
 * unless a null is set.
 */
package com.melsarex.okaa.net.bean;

import java.util.ArrayList;
import java.util.List;

public class CommentVosBean {
    private List<CommentVosBaseBean> commentVos = new ArrayList<CommentVosBaseBean>();

    public List<CommentVosBaseBean> getCommentVos() {
        return commentVos;
    }

    public void setCommentVos(List<CommentVosBaseBean> commentVos) {
        this.commentVos = commentVos;
    }
}
