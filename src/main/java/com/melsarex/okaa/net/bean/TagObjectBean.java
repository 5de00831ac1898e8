package com.melsarex.okaa.net.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Three tag lists share one element type; each starts empty.
 */
public class TagObjectBean {
	
	/**
	 * Setters store the given reference, so a null from a setter replaces the empty default.
	 */
	private List<GetHotTagOrWeekTagBean> hotTagOrderVos = new ArrayList<GetHotTagOrWeekTagBean>();
	private List<GetHotTagOrWeekTagBean> weekTagOrderVos = new ArrayList<GetHotTagOrWeekTagBean>();
	/**
	 * Shares the element type of the two tag order lists.
	 */
	private List<GetHotTagOrWeekTagBean> tagUsers = new ArrayList<GetHotTagOrWeekTagBean>();
	/**
	 * @return the hotTagOrderVos
	 */
	public List<GetHotTagOrWeekTagBean> getHotTagOrderVos() {
		return hotTagOrderVos;
	}
	/**
	 * @param hotTagOrderVos the hotTagOrderVos to set
	 */
	public void setHotTagOrderVos(List<GetHotTagOrWeekTagBean> hotTagOrderVos) {
		this.hotTagOrderVos = hotTagOrderVos;
	}
	/**
	 * @return the weekTagOrderVos
	 */
	public List<GetHotTagOrWeekTagBean> getWeekTagOrderVos() {
		return weekTagOrderVos;
	}
	/**
	 * @param weekTagOrderVos the weekTagOrderVos to set
	 */
	public void setWeekTagOrderVos(List<GetHotTagOrWeekTagBean> weekTagOrderVos) {
		this.weekTagOrderVos = weekTagOrderVos;
	}
	/**
	 * @return the tagUsers
	 */
	public List<GetHotTagOrWeekTagBean> getTagUsers() {
		return tagUsers;
	}
	/**
	 * @param tagUsers the tagUsers to set
	 */
	public void setTagUsers(List<GetHotTagOrWeekTagBean> tagUsers) {
		this.tagUsers = tagUsers;
	}
	
	

}
