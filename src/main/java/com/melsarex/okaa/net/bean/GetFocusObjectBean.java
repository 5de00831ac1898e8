/*
 * Wraps the focus list of GetFocusBean items, which starts empty rather than null.
 */
package com.melsarex.okaa.net.bean;

import java.util.ArrayList;
import java.util.List;

public class GetFocusObjectBean {

	private List<GetFocusBean> focus = new ArrayList<GetFocusBean>();

	public List<GetFocusBean> getFocus() {
		return focus;
	}

	public void setFocus(List<GetFocusBean> focus) {
		this.focus = focus;
	}
	
}
