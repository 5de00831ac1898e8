/*
 * Response that adds one CommentVosBean payload in data with plain accessors; null until set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.CommentVosBean;

public class GetCommentByWorkIdResponse extends BaseResponse {
    private CommentVosBean data;

    public CommentVosBean getData() {
        return data;
    }

    public void setData(CommentVosBean data) {
        this.data = data;
    }
}
