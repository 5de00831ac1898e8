/*
 * Response that adds one LikePeopleVoBean payload in data with plain accessors; null until set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.LikePeopleVoBean;

public class GetLikePeopleResponse extends BaseResponse {
    private LikePeopleVoBean data;

    public void setData(LikePeopleVoBean data) {
        this.data = data;
    }

    public LikePeopleVoBean getData() {
        return data;
    }
}
