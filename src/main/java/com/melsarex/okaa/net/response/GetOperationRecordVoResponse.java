/*
 * Response that adds one OperationRecordVosBeanObject payload in data, exposed by plain get and
 * set accessors; null until setData runs.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.OperationRecordVosBeanObject;

public class GetOperationRecordVoResponse extends BaseResponse {

    private OperationRecordVosBeanObject data;

    public OperationRecordVosBeanObject getData() {
        return data;
    }

    public void setData(OperationRecordVosBeanObject data) {
        this.data = data;
    }
}
