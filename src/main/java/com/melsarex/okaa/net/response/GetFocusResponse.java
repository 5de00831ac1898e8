/*
 * Response that adds one GetFocusObjectBean payload in data with plain accessors; null until set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.GetFocusObjectBean;

public class GetFocusResponse extends BaseResponse {
    private GetFocusObjectBean data;

    public GetFocusObjectBean getData() {
        return data;
    }

    public void setData(GetFocusObjectBean data) {
        this.data = data;
    }
}
