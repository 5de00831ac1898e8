/*
 * Read-only holder of one image URL.
 */
package com.melsarex.okaa.net.bean;

/**
 * An uploaded image.
 */
public class ImageBean {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
