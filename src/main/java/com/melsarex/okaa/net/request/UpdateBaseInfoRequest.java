/*
 * Request to update the user's nickname, sex, city id and user code.
 */
package com.melsarex.okaa.net.request;

/**
 * 更新基本信息
 */
public class UpdateBaseInfoRequest extends BaseRequest {

	private int sex; // 性别
	
	private String nickName;
	
	private String userCode;
	
	private int cityId;
	
	

	/**
	 * Arguments come as nickName, sex, cityId, userCode, which differs from the field order.
	 */
	public UpdateBaseInfoRequest(String nickName,int sex,int cityId,  String userCode) {
		super();
		this.nickName = nickName;
		this.sex = sex;
		this.cityId = cityId;
		this.userCode = userCode;
	}


	@Override
	public String fetchUrl() {
		return "http://203.0.113.1:8080/interfaces/user/updateBaseInfo.do";
	}


}
