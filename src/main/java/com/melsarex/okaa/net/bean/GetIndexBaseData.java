/*
 * Groups three lists for one index payload: channels, specials and focusVos. Each starts empty, so
 * the getters return an empty list until replaced.
 */
package com.melsarex.okaa.net.bean;

import java.util.ArrayList;
import java.util.List;

public class GetIndexBaseData {
	
	private List<ChannelBean> channels = new ArrayList<ChannelBean>();
	
	public List<ChannelBean> getChannels() {
		return channels;
	}

	public void setChannels(List<ChannelBean> channels) {
		this.channels = channels;
	}
	
	public List<SpecialBean> getSpecials() {
		return specials;
	}

	public void setSpecials(List<SpecialBean> specials) {
		this.specials = specials;
	}
	

	public List<GetFocusBean> getFocusVos() {
		return focusVos;
	}

	public void setFocusVos(List<GetFocusBean> focusVos) {
		this.focusVos = focusVos;
	}
	/**
	 * Declared after its accessors but, like the other two lists, initialised when the object is
	 * built, so getSpecials never sees null before a setter runs.
	 */
	private List<SpecialBean> specials = new ArrayList<SpecialBean>();

	private List<GetFocusBean> focusVos = new ArrayList<GetFocusBean>();
	
}
