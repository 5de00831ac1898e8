/*
 * Response that adds one ChoiceWorkVoListBean payload in data with plain accessors; null until
 * set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.ChoiceWorkVoListBean;

public class GetChoiceWorksResponse extends BaseResponse {
    private ChoiceWorkVoListBean data;

    public ChoiceWorkVoListBean getData() {
        return data;
    }

    public void setData(ChoiceWorkVoListBean data) {
        this.data = data;
    }
}
