/*
 * Paged request for selected works, storing page number and size unchecked; fetchUrl returns the
 * fixed endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 精选作品
 */
public class GetChoiceWorksRequest extends BaseRequest {
    private int pageNo;
    private int pageSize;

    public GetChoiceWorksRequest(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/work/getChoiceWorks";
    }
}
