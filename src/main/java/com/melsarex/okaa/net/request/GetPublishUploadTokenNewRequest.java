/*
 * Request for an upload token, holding a resource count and a media type as plain ints with no
 * range check; fetchUrl returns the fixed endpoint.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取上传作品令牌
 */
public class GetPublishUploadTokenNewRequest extends BaseRequest {

    private int mediaCount;                //资源个数
    private int mediaType;        //上传的媒体类型，0：图片，1视频，2：音频

    public GetPublishUploadTokenNewRequest(int mediaCount, int mediaType) {
        this.mediaCount = mediaCount;
        this.mediaType = mediaType;
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/qm/getPublishUploadTokenNew.do";
    }
}
