package com.melsarex.okaa.net.response;

/**
 * Reply to updating the user's base info; it carries no data.
 */
public class UpdateBaseInfoResponse extends BaseResponse {
}
