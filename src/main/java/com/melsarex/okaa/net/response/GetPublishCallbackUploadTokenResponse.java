/*
 * Response that adds one GetCallbackUploadTokenBean payload in data, exposed by plain get and set
 * accessors; null until setData runs.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.GetCallbackUploadTokenBean;

public class GetPublishCallbackUploadTokenResponse extends BaseResponse {

    private GetCallbackUploadTokenBean data;

    public GetCallbackUploadTokenBean getData() {
        return data;
    }

    public void setData(GetCallbackUploadTokenBean data) {
        this.data = data;
    }
}
