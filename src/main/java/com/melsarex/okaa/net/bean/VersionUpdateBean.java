/*
 * Version record with an int code that can be compared numerically and a name for display. Both
 * fields have setters.
 */
package com.melsarex.okaa.net.bean;

/**
 * The app's version on the server.
 */
public class VersionUpdateBean {

    private int versionCode;
    private String versionName;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
