package com.melsarex.okaa.net.response;

/**
 * Reply to logging out; it carries no data.
 */
public class LogoutResponse extends BaseResponse {
}
