package com.melsarex.okaa.net.response;

/**
 * Reply to resetting a password by phone or email; it carries no data.
 */
public class RetrieveUserPasswordByMoblieOrEmailResponse extends BaseResponse {
}
