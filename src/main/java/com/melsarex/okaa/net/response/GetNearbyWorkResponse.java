/*
 * Response that adds one NearbyWorkVosBaseBean payload in data, read and written directly; null
 * until set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.NearbyWorkVosBaseBean;

public class GetNearbyWorkResponse extends BaseResponse {
    private NearbyWorkVosBaseBean data;

    public NearbyWorkVosBaseBean getData() {
        return data;
    }

    public void setData(NearbyWorkVosBaseBean data) {
        this.data = data;
    }
}
