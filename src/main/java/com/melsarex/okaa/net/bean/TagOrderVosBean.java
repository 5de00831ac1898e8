package com.melsarex.okaa.net.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The field is package-private, not private, so classes in this package can read it directly.
 */
public class TagOrderVosBean {
	List<TagOrderBean> tagOrderVos = new ArrayList<TagOrderBean>();

	/**
	 * @return the tagOrderVos
	 */
	public List<TagOrderBean> getTagOrderVos() {
		return tagOrderVos;
	}

	/**
	 * @param tagOrderVos the tagOrderVos to set
	 */
	public void setTagOrderVos(List<TagOrderBean> tagOrderVos) {
		this.tagOrderVos = tagOrderVos;
	}
	
}
