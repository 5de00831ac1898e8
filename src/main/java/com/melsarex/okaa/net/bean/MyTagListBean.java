/*
 * Wraps a list of MyTagBean under tags that starts empty, so getTags returns no null unless it is
 * set to null.
 */
package com.melsarex.okaa.net.bean;

import java.util.ArrayList;
import java.util.List;

public class MyTagListBean {

	private List<MyTagBean> tags = new ArrayList<MyTagBean>();

	public List<MyTagBean> getTags() {
		return tags;
	}

	public void setTags(List<MyTagBean> tags) {
		this.tags = tags;
	}
	
}
