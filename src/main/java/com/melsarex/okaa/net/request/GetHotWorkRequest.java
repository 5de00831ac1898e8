/*
 * Paged request for recommended works, storing page number and size unchecked; fetchUrl returns
 * the fixed endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取发现界面推荐作品
 */
public class GetHotWorkRequest extends BaseRequest {
    private int pageNo;
    private int pageSize;

    public GetHotWorkRequest(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/work/getHotWork";
    }
}
