/*
 * Request for the upload status tied to a UUID string; the constructor sets the id once.
 */
package com.melsarex.okaa.net.request;

/**
 * 根据UUID查询上传状态
 */
public class GetUploadStatusByUUIDRequest extends BaseRequest {

	private String uuid;
	
	public GetUploadStatusByUUIDRequest(String uuid) {
		super();
		this.uuid = uuid;
	}

	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/work/getUploadStatusByUUID";
	}

}
