package com.melsarex.okaa.net.response;

/**
 * Reply to binding another app's account; it carries no data.
 */
public class UpdateOtherAppResponse extends BaseResponse {
}
