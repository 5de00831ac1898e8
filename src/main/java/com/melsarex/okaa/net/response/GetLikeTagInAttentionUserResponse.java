/*
 * Response that adds one LikePeopleVosBean payload in data, read and written directly; null until
 * set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.LikePeopleVosBean;

public class GetLikeTagInAttentionUserResponse extends BaseResponse {
    private LikePeopleVosBean data;

    public LikePeopleVosBean getData() {
        return data;
    }

    public void setData(LikePeopleVosBean data) {
        this.data = data;
    }
}
