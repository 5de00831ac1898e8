/*
 * Response that adds one OthersUserInfo payload in data with plain accessors; null until set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.OthersUserInfo;

public class GetUserByUserIdResponse extends BaseResponse {
    private OthersUserInfo data;

    public OthersUserInfo getData() {
        return data;
    }

    public void setData(OthersUserInfo data) {
        this.data = data;
    }
}
