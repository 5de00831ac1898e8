/*
 * Response that adds one LikeTagVoBean payload in data with plain accessors; null until set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.LikeTagVoBean;

public class GetLikeTagResponse extends BaseResponse {

    private LikeTagVoBean data;


    public void setData(LikeTagVoBean data) {
        this.data = data;
    }

    public LikeTagVoBean getData() {
        return data;
    }
}
