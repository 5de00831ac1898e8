/*
 * Response that adds one CooperationCompanysBean payload in data, exposed by a plain setter and
 * getter; null until set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.CooperationCompanysBean;

public class GetCooperationCompanyResponse extends BaseResponse {
    private CooperationCompanysBean data;

    public void setData(CooperationCompanysBean data) {
        this.data = data;
    }

    public CooperationCompanysBean getData() {
        return data;
    }
}
