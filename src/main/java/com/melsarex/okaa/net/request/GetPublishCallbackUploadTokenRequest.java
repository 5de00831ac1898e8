/*
 * Request for a publish upload token that carries media type, tag names, coordinates, an address
 * and a privacy flag, and builds part of its form body by hand.
 */
package com.melsarex.okaa.net.request;

import android.util.Log;

import java.util.List;

/**
 * 获取上传作品令牌（回调信息）
 */
public class GetPublishCallbackUploadTokenRequest extends BaseRequest {

    private int mediaTypes;                //作品媒体类型
    private List<String> list;        //标签名，每个标签作为一个标签名参数提交
    private double locationX;            //发稿时获取的纬度
    private double locationY;            //发稿时候获取的经度
    private String address;                //地理位置
    private boolean isPrivate;

    public GetPublishCallbackUploadTokenRequest(int mediaTypes, List<String> list, double locationX, double locationY, String address,boolean isPrivate) {
        this.mediaTypes = mediaTypes;
        this.list = list;
        this.locationX = locationX;
        this.locationY = locationY;
        this.address = address;
        this.isPrivate = isPrivate;
    }

    @Override
    public String fetchPostWithoutJSON() {
        // Starts from the parent's body and appends one tagNames pair per tag, each passed through
        // encode, so tags ["a", "b"] add two tagNames entries; with a null or empty list the
        // parent's body is returned unchanged, with no placeholder like the one CollectTagsRequest
        // adds.
        StringBuffer postData = new StringBuffer(super.fetchPostWithoutJSON());
        if (this.list != null && !this.list.isEmpty()) {
            for (int i = 0; i < this.list.size(); i++) {
                postData.append("&tagNames=" + encode(this.list.get(i)));
            }
        }
        // The whole body is logged under the tag "postData" before it is returned.
        Log.i("postData", postData.toString());
        return postData.toString();
    }

    public String fetchUrl() {
        return "http://203.0.113.12:8080/interfaces/qm/getPublishUploadToken.do";
    }
}
