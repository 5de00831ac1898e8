/*
 * Wraps one list of TagWorksBean entries behind a plain getter and setter.
 */
package com.melsarex.okaa.net.bean;

import java.util.ArrayList;
import java.util.List;

public class OneTagManyWorkVosBean {
	
	/**
	 * Starts as an empty list, so a fresh instance returns an empty list rather than null; a
	 * setter call can still replace it with null.
	 */
	private List<TagWorksBean> oneTagManyWorkVos = new ArrayList<TagWorksBean>();

	/**
	 * @return the oneTagManyWorkVos
	 */
	public List<TagWorksBean> getOneTagManyWorkVos() {
		return oneTagManyWorkVos;
	}

	/**
	 * @param oneTagManyWorkVos the oneTagManyWorkVos to set
	 */
	public void setOneTagManyWorkVos(List<TagWorksBean> oneTagManyWorkVos) {
		this.oneTagManyWorkVos = oneTagManyWorkVos;
	}

}
