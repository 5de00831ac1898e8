/*
 * Request with no parameters for the current app version.
 */
package com.melsarex.okaa.net.request;

/**
 * 获取应用版本
 */
public class VersionRequest extends BaseRequest {

	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/cd/getAppVersion.do";
	}

}
