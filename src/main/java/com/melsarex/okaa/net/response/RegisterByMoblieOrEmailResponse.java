package com.melsarex.okaa.net.response;

/**
 * Reply to registering by phone or email; it carries no data.
 */
public class RegisterByMoblieOrEmailResponse extends BaseResponse {
}
