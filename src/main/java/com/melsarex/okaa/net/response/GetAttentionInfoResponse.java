/*
 * Response that adds one AttentionUserListBean payload in data with plain accessors; null until
 * set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.AttentionUserListBean;

public class GetAttentionInfoResponse extends BaseResponse {
    private AttentionUserListBean data;

    public void setData(AttentionUserListBean data) {
        this.data = data;
    }

    public AttentionUserListBean getData() {
        return data;
    }
}
