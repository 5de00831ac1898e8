/*
 * Response that adds one UserVosBean payload in data with plain accessors; null until set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.UserVosBean;

public class GetMeAttentionUsersResponse extends BaseResponse {

    private UserVosBean data;

    public UserVosBean getData() {
        return data;
    }

    public void setData(UserVosBean data) {
        this.data = data;
    }
}
