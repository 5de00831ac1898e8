package com.melsarex.okaa.net.response;

import com.melsarex.okaa.net.bean.GetWorkDetailObjectBean;

/**
 * Reply to publishing and uploading a work: the work published.
 */
public class PublishAndUploadResponse extends BaseResponse {
    /**
     * Stays null when the reply's JSON carries no data field.
     */
    private GetWorkDetailObjectBean data;

    public GetWorkDetailObjectBean getData() {
        return data;
    }
}
