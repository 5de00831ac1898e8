/*
 * Request with no parameters for the current user's own information.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取自己信息请求
 */
public class GetUserInfoRequest extends BaseRequest {

	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/user/getBaseInfo.do";
	}

}
