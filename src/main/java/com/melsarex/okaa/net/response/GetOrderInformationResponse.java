/*
 * Response type with no members of its own; code and message live in BaseResponse.
 */
package com.melsarex.okaa.net.response;

public class GetOrderInformationResponse extends BaseResponse {
}
