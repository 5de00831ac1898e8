/*
 * Key strings for locally saved values: first-launch and first-show flags, push setting, and the
 * user's name, password, device token, identifier code, avatar URL and id.
 */
package com.melsarex.okaa.util;

public class PreferenceUtilConstants {

	public static String KEY_OF_IS_FIRST_LAUNCHED = "keyOfIsFirstLaunched_v3.5.0";
	public static String KEY_OF_IS_FIRST_SHOW = "show_v3.5.0";
	
	public static  String MESSAGE_PUSH="message_push";

	public static String SP_USERNAME = "username";// 用户名
	public static String SP_PASSWORD = "password";// 密码
	public static String SP_DEVICETOKEN = "devicetoken";// devicetoken
	public static String SP_UNICODE="unicode";//用户的标识码
	public static String SP_HEADURL="headurl";//用户的头像
	public static String SP_USERID="userid";//用户的id

}
