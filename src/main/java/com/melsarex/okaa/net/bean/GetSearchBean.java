/*
 * Wraps one GetSearchResultBean under searchResultVo, which is null until setSearchResultVo is
 * called.
 */
package com.melsarex.okaa.net.bean;

public class GetSearchBean {
	public GetSearchResultBean getSearchResultVo() {
		return searchResultVo;
	}
	public void setSearchResultVo(GetSearchResultBean searchResultVo) {
		this.searchResultVo = searchResultVo;
	}
	private GetSearchResultBean searchResultVo;
}
