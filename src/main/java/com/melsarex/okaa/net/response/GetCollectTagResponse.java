/*
 * Response that adds one MyTagListBean payload in data with plain accessors; null until set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.MyTagListBean;

public class GetCollectTagResponse extends BaseResponse {

    private MyTagListBean data;

    public MyTagListBean getData() {
        return data;
    }

    public void setData(MyTagListBean data) {
        this.data = data;
    }
}
