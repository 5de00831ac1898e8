/*
 * Response that adds one TagUsersBean payload in data with plain accessors; null until set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.TagUsersBean;

public class GetUsersByTagIdResponse extends BaseResponse {
    private TagUsersBean data;

    public void setData(TagUsersBean data) {
        this.data = data;
    }

    public TagUsersBean getData() {
        return data;
    }
}
