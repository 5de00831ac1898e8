/*
 * Wraps one GetWorkDetailBean under workVo, which is null until setWorkVo is called.
 */
package com.melsarex.okaa.net.bean;

public class GetWorkDetailObjectBean {

	private GetWorkDetailBean workVo;

	public GetWorkDetailBean getWorkVo() {
		return workVo;
	}

	public void setWorkVo(GetWorkDetailBean workVo) {
		this.workVo = workVo;
	}
	
}
