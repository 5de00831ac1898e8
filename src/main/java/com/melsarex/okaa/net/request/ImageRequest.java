/*
 * Multipart request that uploads images: the list of upload beans goes straight to the
 * BaseMultiDataRequest constructor, and fetchUrl names the image upload endpoint.
 */
package com.melsarex.okaa.net.request;

import android.content.Context;

import java.util.List;

import okaa.com.baselibrary.httpcore.bean.UpBaseBean;

/**
 * 上传图片
 */
public class ImageRequest extends BaseMultiDataRequest {

    public ImageRequest(Context context, List<UpBaseBean> upBaseBeanList) {
        super(upBaseBeanList);
    }


    @Override
    public String fetchUrl() {
        return "http://203.0.113.1:8080/interfaces/user/uploadImage.do";
    }
}
