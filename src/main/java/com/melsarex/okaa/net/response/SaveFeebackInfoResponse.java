package com.melsarex.okaa.net.response;

/**
 * Reply to sending feedback; it carries no data.
 */
public class SaveFeebackInfoResponse extends BaseResponse {
}
