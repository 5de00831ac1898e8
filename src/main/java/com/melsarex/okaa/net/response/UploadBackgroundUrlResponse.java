package com.melsarex.okaa.net.response;

/**
 * Reply to uploading a background image; it carries no data.
 */
public class UploadBackgroundUrlResponse extends BaseResponse {
}
