/*
 * Holds one search result: the tag used as the query, the matching works, and a list of
 * AttentionUserInfoBean entries.
 */
package com.melsarex.okaa.net.bean;

import java.util.ArrayList;
import java.util.List;

public class GetSearchResultBean {
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public List<GetWorkBean> getWorkVos() {
		return workVos;
	}
	public void setWorkVos(List<GetWorkBean> workVos) {
		this.workVos = workVos;
	}
	public List<AttentionUserInfoBean> getAttentionListVos() {
		return attentionListVos;
	}
	public void setAttentionListVos(List<AttentionUserInfoBean> attentionListVos) {
		this.attentionListVos = attentionListVos;
	}
	private String tag = "";// 查询条件
	private List<GetWorkBean> workVos = new ArrayList<GetWorkBean>();// 作品
	/**
	 * Starts empty like workVos, and tag starts as an empty string, so a fresh result has no null
	 * fields until a setter passes null.
	 */
	private List<AttentionUserInfoBean> attentionListVos = new ArrayList<AttentionUserInfoBean>();
}
