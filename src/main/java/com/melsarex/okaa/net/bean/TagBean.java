/*
 * Pairs a tag object with its follower count and an int collect flag, each read and written
 * through plain accessors.
 */
package com.melsarex.okaa.net.bean;

/**
 * 话题类
 * 
 * 
 */
public class TagBean {

	private int collectTagCount;				// 被关注数
	private int isCollect;
	/**
	 * Null until setTag is called, so getTag on a fresh instance returns null.
	 */
	private MyTagBean tag;
	public int getCollectTagCount() {
		return collectTagCount;
	}
	public int getIsCollect() {
		return isCollect;
	}
	public MyTagBean getTag() {
		return tag;
	}
	public void setCollectTagCount(int collectTagCount) {
		this.collectTagCount = collectTagCount;
	}
	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}
	public void setTag(MyTagBean tag) {
		this.tag = tag;
	}
	
	
}
