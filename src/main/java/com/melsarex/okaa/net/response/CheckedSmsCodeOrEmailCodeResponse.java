/*
 * Response that adds one CheckedSmsCodeOrEmailCodeBean payload in data with plain get and set
 * accessors; null until setData runs.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.CheckedSmsCodeOrEmailCodeBean;

public class CheckedSmsCodeOrEmailCodeResponse extends BaseResponse {
    private CheckedSmsCodeOrEmailCodeBean data;

    public CheckedSmsCodeOrEmailCodeBean getData() {
        return data;
    }

    public void setData(CheckedSmsCodeOrEmailCodeBean data) {
        this.data = data;
    }
}
