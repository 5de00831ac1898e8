/*
 * Wraps a list of LikePeopleBean items that starts empty, so getLikePeopleVos returns an empty
 * list until a setter replaces it.
 */
package com.melsarex.okaa.net.bean;

import java.util.ArrayList;
import java.util.List;

public class LikePeopleVosBean {

	public List<LikePeopleBean> getLikePeopleVos() {
		return likePeopleVos;
	}

	public void setLikePeopleVos(List<LikePeopleBean> likePeopleVos) {
		this.likePeopleVos = likePeopleVos;
	}

	private List<LikePeopleBean> likePeopleVos = new ArrayList<LikePeopleBean>();
}
