/*
 * Response that adds one OneTagManyWorkVosBean payload in data, read and written directly; null
 * until set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.OneTagManyWorkVosBean;

public class GetWorksByTagIdResponse extends BaseResponse {
    private OneTagManyWorkVosBean data;

    public OneTagManyWorkVosBean getData() {
        return data;
    }

    public void setData(OneTagManyWorkVosBean data) {
        this.data = data;
    }
}
