package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.VersionUpdateBean;

/**
 * Reply to the version query: the version on the server (read by UpdateManager).
 */
public class VersionResponse extends BaseResponse {

    /**
     * Null when the reply lacks data, so check it before reading the version code.
     */
    private VersionUpdateBean data;

    public VersionUpdateBean getData() {
        return data;
    }

    public void setData(VersionUpdateBean data) {
        this.data = data;
    }
}
