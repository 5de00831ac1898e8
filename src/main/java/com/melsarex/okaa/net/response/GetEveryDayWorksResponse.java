/*
 * Response that adds one EveryDayWorkVosBean payload in data with plain accessors; null until set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.EveryDayWorkVosBean;

public class GetEveryDayWorksResponse extends BaseResponse {
    private EveryDayWorkVosBean data;

    public EveryDayWorkVosBean getData() {
        return data;
    }

    public void setData(EveryDayWorkVosBean data) {
        this.data = data;
    }
}
