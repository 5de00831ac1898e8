/*
 * Read-only tag record holding the id, the name and the logo image URL.
 */
package com.melsarex.okaa.net.bean;

/**
 * A tag with its logo image.
 */
public class MyTagBean {
    private int id;
    private String tagName;
    private String tagLogo;

    public int getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagLogo() {
        return tagLogo;
    }
}
