package com.melsarex.okaa.net.bean;

import java.io.Serializable;

/**
 * An image of a work with its thumbnail, as the image pager shows it.
 */
public class ImageDetailThumbnailBean implements Serializable {
    /**
     * Fixed at 1, so serialized instances still read after compatible field changes. Change it
     * only for an incompatible change.
     */
    private static final long serialVersionUID = 1L;

    private String imageThumbnail;
    private String imageUrl;

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
