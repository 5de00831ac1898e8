/*
 * Response that adds one TagOrderVosBean payload in data with plain accessors; null until set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.TagOrderVosBean;

public class GetHotTagByPageResponse extends BaseResponse {
    private TagOrderVosBean data;

    public TagOrderVosBean getData() {
        return data;
    }

    public void setData(TagOrderVosBean data) {
        this.data = data;
    }
}
