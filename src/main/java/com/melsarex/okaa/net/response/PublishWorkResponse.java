package com.melsarex.okaa.net.response;

/**
 * Reply to publishing a work; it carries no data.
 */
public class PublishWorkResponse extends BaseResponse {
}
