/*
 * Holds a list of attention user entries together with a separate user count.
 */
package com.melsarex.okaa.net.bean;

import java.util.ArrayList;
import java.util.List;

public class TagUsersBean {

	/**
	 * Starts empty rather than null.
	 */
	private List<AttentionUserInfoBean> attentionListVos =  new ArrayList<AttentionUserInfoBean>();
	/**
	 * Set independently of the list, so nothing here keeps it equal to attentionListVos.size(); a
	 * count of 50 can sit beside a list of 10.
	 */
	private int userCount;
	
	
	public void setAttentionListVos(List<AttentionUserInfoBean> attentionListVos) {
		this.attentionListVos = attentionListVos;
	}

	public List<AttentionUserInfoBean> getAttentionListVos() {
		return attentionListVos;
	}
	
	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}
	
	public int getUserCount() {
		return userCount;
	}

	
}
