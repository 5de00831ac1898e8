/*
 * Paged request for nearby works holding only page number and size, with no location fields;
 * fetchUrl returns the fixed endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取附近作品
 */
public class GetNearbyWorkRequest extends BaseRequest {
    private int pageNo;
    private int pageSize;

    public GetNearbyWorkRequest(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/work/getNearbyWork";
    }
}
