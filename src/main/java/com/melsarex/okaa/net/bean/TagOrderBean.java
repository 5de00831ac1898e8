package com.melsarex.okaa.net.bean;

/**
 * A tag of the hot tag list.
 */
public class TagOrderBean {
    /**
     * Named tagId, while MyTagBean names its id field id.
     */
    private int tagId;
    private String tagName;
    private String tagLogo;

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagLogo() {
        return tagLogo;
    }
}
