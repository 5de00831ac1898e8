/*
 * Response that adds one ImageBean payload in data with plain accessors; null until set.
 */
package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.ImageBean;

public class ImageResponse extends BaseResponse {


    private ImageBean data;

    public ImageBean getData() {
        return data;
    }

    public void setData(ImageBean data) {
        this.data = data;
    }
}
