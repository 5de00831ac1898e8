/*
 * Response that adds one GetIndexBaseData payload in data with plain accessors; null until set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.GetIndexBaseData;

public class GetIndexDataResponse extends BaseResponse {


    private GetIndexBaseData data;

    public GetIndexBaseData getData() {
        return data;
    }

    public void setData(GetIndexBaseData data) {
        this.data = data;
    }
}
