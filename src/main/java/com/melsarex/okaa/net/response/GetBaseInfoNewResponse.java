/*
 * Response that adds one GetBaseInfoNewBean payload with plain accessors.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.GetBaseInfoNewBean;

public class GetBaseInfoNewResponse extends BaseResponse {

    /**
     * Package-private, so classes in this package can read it without getData; null until set.
     */
    GetBaseInfoNewBean data;

    public GetBaseInfoNewBean getData() {
        return data;
    }

    public void setData(GetBaseInfoNewBean data) {
        this.data = data;
    }
}
