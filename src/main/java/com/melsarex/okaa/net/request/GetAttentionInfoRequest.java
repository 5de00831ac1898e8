/*
 * Paged request for another user's follow information, holding an int type with page number and
 * size; fetchUrl returns the fixed endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取关注的用户信息
 */
public class GetAttentionInfoRequest extends BaseRequest {
    private int type;
    private int pageNo;
    private int pageSize;
    private int otherUserId;

    /**
     * Takes otherUserId first, then type, pageNo and pageSize, which differs from the field
     * declaration order.
     */
    public GetAttentionInfoRequest(int otherUserId,int type, int pageNo, int pageSize) {
        this.type = type;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.otherUserId = otherUserId;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/user/getAttentionInfo";
    }

}
