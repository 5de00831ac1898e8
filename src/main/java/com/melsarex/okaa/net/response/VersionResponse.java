package com.melsarex.okaa.net.response;

/**
 * Reply to the version query; no caller reads its data.
 */
public class VersionResponse extends BaseResponse {
}
