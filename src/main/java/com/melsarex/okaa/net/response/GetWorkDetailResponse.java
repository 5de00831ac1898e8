/*
 * Response that adds one GetWorkDetailObjectBean payload in data, exposed by plain get and set
 * accessors; null until set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.GetWorkDetailObjectBean;

public class GetWorkDetailResponse extends BaseResponse {
    private GetWorkDetailObjectBean data;

    public GetWorkDetailObjectBean getData() {
        return data;
    }

    public void setData(GetWorkDetailObjectBean data) {
        this.data = data;
    }
}
