/*
 * Paged request for the daily featured works, storing page number and size unchecked; fetchUrl
 * returns the fixed endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 每日优秀作品
 */
public class GetEveryDayWorksRequest extends BaseRequest {
    private int pageNo;
    private int pageSize;

    public GetEveryDayWorksRequest(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/work/getEveryDayWorks";
    }
}
