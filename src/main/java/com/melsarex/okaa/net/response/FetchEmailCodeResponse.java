/*
 * Response that adds one FetchEmailCodeBean payload in data, exposed by plain accessors; null
 * until set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.FetchEmailCodeBean;

public class FetchEmailCodeResponse extends BaseResponse {

    private FetchEmailCodeBean data;

    public FetchEmailCodeBean getData() {
        return data;
    }

    public void setData(FetchEmailCodeBean data) {
        this.data = data;
    }
}
