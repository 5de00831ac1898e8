/*
 * Holds a list of UserInfoBean entries, empty by default.
 */
package com.melsarex.okaa.net.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 用户类
 *
 */
public class UserVosBean {
	 /**
	  * The getter returns this list itself, so callers adding to it change the bean's contents.
	  */
	 private List<UserInfoBean> userVos = new ArrayList<UserInfoBean>();

	public List<UserInfoBean> getUserVos() {
		return userVos;
	}

	public void setUserVos(List<UserInfoBean> userVos) {
		this.userVos = userVos;
	}
}
