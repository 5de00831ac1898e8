/*
 * Holds one work: its text, counters, media, location and time strings, related users and tags,
 * plus a flag for whether it is in the publishing state. It implements Serializable, so writing a
 * work also writes its nested lists and user. Accessors only store and return values, and no
 * counter is ever derived from a list.
 */
package com.melsarex.okaa.net.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetWorkBean implements Serializable {

	/**
	 * Fixed, so the serialized form stays readable after compatible field changes. Changing it
	 * makes previously serialized works fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 5561138003630664433L;
	private String title;

	/**
	 * 是否为发布状态
	 */
	private boolean isPublishIng = false;

	/**
	 * 评论个数
	 */
	private int commentCount;
	/**
	 * 评论列表
	 */
	private List<CommentBaseBean> comments;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isPublishIng() {
		return isPublishIng;
	}

	public void setIsPublishIng(boolean isPublishing) {

		this.isPublishIng = isPublishing;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public List<CommentBaseBean> getComments() {
		return comments;
	}

	public void setComments(List<CommentBaseBean> comments) {
		this.comments = comments;
	}


	public int getSearchCount() {
		return searchCount;
	}

	public void setSearchCount(int searchCount) {
		this.searchCount = searchCount;
	}

	public String getShowAddress() {
		return showAddress;
	}

	public void setShowAddress(String showAddress) {
		this.showAddress = showAddress;
	}

	public String getWorkUrl() {
		return workUrl;
	}

	public void setWorkUrl(String workUrl) {
		this.workUrl = workUrl;
	}

	public List<MediasBean> getMedias() {
		return medias;
	}

	public void setMedias(List<MediasBean> medias) {
		this.medias = medias;
	}

	public int getAdmireCount() {
		return admireCount;
	}

	public void setAdmireCount(int admireCount) {
		this.admireCount = admireCount;
	}

	public int getWorkId() {
		return workId;
	}

	public void setWorkId(int workId) {
		this.workId = workId;
	}

	public int getIsAdmire() {
		return isAdmire;
	}

	public void setIsAdmire(int isAdmire) {
		this.isAdmire = isAdmire;
	}

	public int getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}

	public String getReleaseAddress() {
		return releaseAddress;
	}

	public void setReleaseAddress(String releaseAddress) {
		this.releaseAddress = releaseAddress;
	}

	public String getReleaseTime() {
		return releaseTime;
	}

	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public List<AdmireUserBean> getAdmireUsers() {
		return admireUsers;
	}

	public void setAdmireUsers(List<AdmireUserBean> admireUsers) {
		this.admireUsers = admireUsers;
	}

	public List<TagWorkBean> getTagWorks() {
		return tagWorks;
	}

	public void setTagWorks(List<TagWorkBean> tagWorks) {
		this.tagWorks = tagWorks;
	}

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	private int searchCount;
	private String showAddress;
	private String workUrl;
	/**
	 * Starts empty. MediasBean implements Serializable, as writing a work requires of every
	 * element in these lists.
	 */
	private List<MediasBean> medias = new ArrayList<MediasBean>();
	private int admireCount;
	private int workId;
	/**
	 * isAdmire and isCollect are ints rather than booleans, so callers compare them against
	 * numbers.
	 */
	private int isAdmire;
	private int isCollect;
	private String releaseAddress;
	/**
	 * releaseTime stays a plain string that is never parsed here, so its format is whatever the
	 * setter was given.
	 */
	private String releaseTime;
	private String remark;
	private List<AdmireUserBean> admireUsers = new ArrayList<AdmireUserBean>();
	private List<TagWorkBean> tagWorks = new ArrayList<TagWorkBean>();
	/**
	 * Stays null until setUser is called. When set, UserBean must be Serializable for the work to
	 * serialize.
	 */
	private UserBean user;

}
