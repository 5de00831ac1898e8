/*
 * Paged request for the user's score records; pageNo and pageSize are public, so callers can
 * change them after construction.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取用户积分记录
 */
public class GetOperationRecordVoRequest extends BaseRequest {
    public int pageNo;
    public int pageSize;

    public GetOperationRecordVoRequest(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/operation/getOperationRecordVo";
    }
}
