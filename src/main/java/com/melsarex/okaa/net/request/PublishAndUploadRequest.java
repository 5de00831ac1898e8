/*
 * Multipart request that publishes a work and uploads its files in one call: the upload beans go
 * to BaseMultiDataRequest, and the constructor stores the work's metadata (media and panorama
 * type, tags, text, location, addresses, privacy and uuid).
 */
package com.melsarex.okaa.net.request;

import android.content.Context;

import java.util.Hashtable;
import java.util.List;

import okaa.com.baselibrary.httpcore.bean.UpBaseBean;

/**
 * 发布并上传作品
 */
public class PublishAndUploadRequest extends BaseMultiDataRequest {

    /**
     * 媒体类型
     */
    int mediaType;

    /**
     * 全景类型
     */
    int panoramaType;

    /**
     * 标签集合
     */
    List<String> list;

    /**
     * 备注
     */
    String remark;

    /**
     * 题目
     */
    String title;

    /**
     * Coordinates of the work's location, stored exactly as passed.
     */
    double locationX;
    double locationY;

    /**
     * 发布地址
     */
    String releaseAddress;

    /**
     * 显示地址
     */
    String showAddress;

    /**
     * 是否私有
     */
    boolean isPrivate;

    String uuid;

    /**
     * The tag list is kept by reference, so later changes the caller makes to it show up in this
     * request.
     */
    public PublishAndUploadRequest(Context context, List<UpBaseBean> upBaseBeanList, int mediaType, int channelId, int panoramaType, List<String> list, String remark, String title, double locationX, double locationY, String releaseAddress, String showAddress, boolean isPrivate, String uuid) {
        super(upBaseBeanList);
        this.mediaType = mediaType;
        this.panoramaType = panoramaType;
        this.remark = remark;
        this.list = list;
        this.title = title;
        this.locationX = locationX;
        this.locationY = locationY;
        this.releaseAddress = releaseAddress;
        this.showAddress = showAddress;
        this.isPrivate = isPrivate;
        this.uuid = uuid;
    }

    /**
     * Returns the superclass table unchanged; this class adds none of the fields it sets to that
     * table.
     */
    @Override
    public Hashtable<String, String> fetchPostWithHashTable() {
        return super.fetchPostWithHashTable();
    }

    @Override
    public String fetchUrl() {
        return "http://203.0.113.1:8080/interfaces/work/publishAndUpload";
    }

}
