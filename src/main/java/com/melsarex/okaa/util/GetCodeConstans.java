package com.melsarex.okaa.util;

/**
 * @Description: 获取数据库code不变的值
 *
 */

public class GetCodeConstans {

	/**
	 * 用户类型 普通用户NORMAL
	 */
	public final static String CODE_USERTYPE_NORMAL="NORMAL";
	/**
	 * 用户类型 经理人 MANAGER
	 */
	public final static String CODE_USERTYPE_MANAGER="MANAGER";
}
