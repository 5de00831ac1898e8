/*
 * Read-only channel record holding an id, a display name and a cover image URL, with getters only.
 */
package com.melsarex.okaa.net.bean;

/**
 * A channel of the home page.
 */
public class ChannelBean {
    private int id;
    private String channelName;
    private String channelCoverUrl;

    public int getId() {
        return id;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelCoverUrl() {
        return channelCoverUrl;
    }
}
