/*
 * Response that adds one GetWorkObjectBean payload in data, read and written directly; null until
 * set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.GetWorkObjectBean;

public class GetWorkByChannelIdResponse extends BaseResponse {
    private GetWorkObjectBean data;

    public GetWorkObjectBean getData() {
        return data;
    }

    public void setData(GetWorkObjectBean data) {
        this.data = data;
    }
}
