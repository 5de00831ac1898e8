/*
 * Response that adds one GetSearchBean payload in data with plain accessors; null until set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.GetSearchBean;

public class GetSearchResultResponse extends BaseResponse {

    private GetSearchBean data;

    public GetSearchBean getData() {
        return data;
    }

    public void setData(GetSearchBean data) {
        this.data = data;
    }

}
