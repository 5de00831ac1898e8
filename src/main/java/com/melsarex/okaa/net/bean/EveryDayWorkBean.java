/*
 * Read-only entry of the every-day work list: id, title, cover URL, tag and channel names, a guide
 * text and a numeric type.
 */
package com.melsarex.okaa.net.bean;

/**
 * A work of the every-day list; type 3 is a video.
 */
public class EveryDayWorkBean {
    private int workId;
    private String title;
    private String coverUrl;
    private String tagName;
    /**
     * Compared as an int here, unlike GetFocusBean, where the type is a String.
     */
    private int type;
    private String channelName;
    private String guideLanguage;

    public int getWorkId() {
        return workId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTagName() {
        return tagName;
    }

    public int getType() {
        return type;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getGuideLanguage() {
        return guideLanguage;
    }
}
