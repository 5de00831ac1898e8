/*
 * Reports whether the user is logged in, read from the login info held by the GlobalInfo
 * singleton.
 */
package com.melsarex.okaa.util;

public class LoginUtils {

	public static boolean isLogin() {
		GlobalInfo mSYGlobalApp = GlobalInfo.getInstance();
		return mSYGlobalApp.getApplicationLoginInfo().isLogin();
	}

}
