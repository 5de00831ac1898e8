/*
 * Wraps the workVos list of GetWorkBean items, which starts empty so getWorkVos returns no null
 * before a setter runs.
 */
package com.melsarex.okaa.net.bean;

import java.util.ArrayList;
import java.util.List;

public class GetWorkObjectBean {
	private List<GetWorkBean> workVos = new ArrayList<GetWorkBean>();

	public List<GetWorkBean> getWorkVos() {
		return workVos;
	}

	public void setWorkVos(List<GetWorkBean> workVos) {
		this.workVos = workVos;
	}
	
}
