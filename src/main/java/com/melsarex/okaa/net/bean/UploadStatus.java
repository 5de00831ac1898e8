package com.melsarex.okaa.net.bean;

/**
 * The state of a publish by its uuid; "success" when done.
 */
public class UploadStatus {
    private String uuid;
    /**
     * Compare it as text, e.g. "success".equals(status), which is false for null.
     */
    private String status;

    public String getUuid() {
        return uuid;
    }

    public String getStatus() {
        return status;
    }
}
