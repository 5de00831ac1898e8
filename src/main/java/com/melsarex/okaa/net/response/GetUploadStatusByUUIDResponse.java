/*
 * Response that adds one UploadStatusBean payload in data, read and written directly; null until
 * set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.UploadStatusBean;

public class GetUploadStatusByUUIDResponse extends BaseResponse {

    private UploadStatusBean data;

    public UploadStatusBean getData() {
        return data;
    }

    public void setData(UploadStatusBean data) {
        this.data = data;
    }
}
