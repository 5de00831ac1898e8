/*
 * Read-only banner entry with a work id, a title, the URLs of its media, work page and cover, and
 * two kind codes.
 */
package com.melsarex.okaa.net.bean;

/**
 * A banner item: type "3" is a video, panoramaType "2", "5" or "6" a panorama.
 */
public class GetFocusBean {
    private int workId;
    /**
     * type and panoramaType are Strings, so checks must compare text, such as "3".equals(type),
     * not ints.
     */
    private String type;
    private String panoramaType;
    private String mediaUrl;
    private String title;
    private String workUrl;
    private String coverUrl;

    public int getWorkId() {
        return workId;
    }

    public String getType() {
        return type;
    }

    public String getPanoramaType() {
        return panoramaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getWorkUrl() {
        return workUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
