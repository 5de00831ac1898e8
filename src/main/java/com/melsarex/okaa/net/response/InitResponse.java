/*
 * Response that adds one VersionUpdateBean payload in data with plain accessors; null until set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.VersionUpdateBean;

public class InitResponse extends BaseResponse {


    private VersionUpdateBean data;

    public VersionUpdateBean getData() {
        return data;
    }

    public void setData(VersionUpdateBean data) {
        this.data = data;
    }
}
