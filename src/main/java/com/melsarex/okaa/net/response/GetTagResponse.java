/*
 * Response that adds one TagVoBean payload in data with plain accessors; null until set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.TagVoBean;

public class GetTagResponse extends BaseResponse {
    private TagVoBean data;

    public TagVoBean getData() {
        return data;
    }

    public void setData(TagVoBean data) {
        this.data = data;
    }
}
