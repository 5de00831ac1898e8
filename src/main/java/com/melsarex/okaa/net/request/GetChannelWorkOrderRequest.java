/*
 * Paged request for a channel's work ranking; pageNo and pageSize are public, so callers can
 * change them after construction.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取频道下的作品排行
 */
public class GetChannelWorkOrderRequest extends BaseRequest {

    public int pageNo;
    public int pageSize;

    public GetChannelWorkOrderRequest(int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/channel/getChannelWorkOrder";
    }
}
