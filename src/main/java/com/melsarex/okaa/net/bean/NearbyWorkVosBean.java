package com.melsarex.okaa.net.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Data holder for one work in a nearby list; its list fields start as empty lists, except
 * comments, which starts null until set.
 */
public class NearbyWorkVosBean {
	
	/**
	 * The class does not implement Serializable, so this constant has no effect on serialization
	 * here.
	 */
	private static final long serialVersionUID = 5561138003630664433L;
	/**
	 * Starts as an empty list so callers can iterate before any setter runs; setMedias may still
	 * replace it with null.
	 */
	private List<MediasBean> medias = new ArrayList<MediasBean>();
	/**
	 * Unlike the other lists, this one has no initial value, so getComments returns null until
	 * setComments is called.
	 */
	private List<CommentBaseBean> comments;
	private int commentCount;
	private int workId;
	/**
	 * Kept as an int, not a boolean, so any number the source sends is stored as given.
	 */
	private int isAdmire;
	private int isCollect;
	private int admireCount;
	private int searchCount;
	private String releaseTime;
	private String releaseAddress;
	private String remark;
	private String showAddress;
	private String workUrl;
	/**
	 * Local flag only; it starts false and changes only through setIsPublishIng.
	 */
	private boolean isPublishIng = false;
	
	/**
	 * The getter name drops the "is" prefix pattern of setIsPublishIng, so bean tools may see two
	 * different property names.
	 */
	public boolean isPublishIng() {
		return isPublishIng;
	}

	public void setIsPublishIng(boolean isPublishIng) {
		this.isPublishIng = isPublishIng;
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

	
	/**
	 * These four lists also start empty, and their setters store the reference they are given
	 * without copying it.
	 */
	private List<AdmireUserBean> admireUsers = new ArrayList<AdmireUserBean>();
	private List<AdmireUserVosBean> admireUserVos = new ArrayList<AdmireUserVosBean>();
	private List<CommentUserVosBean> commentUserVos =  new ArrayList<CommentUserVosBean>();
	private List<TagWorkBean> tagWorks = new ArrayList<TagWorkBean>();
	private UserBean user;
	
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

	/**
	 * @return the commentUserVos
	 */
	public List<CommentUserVosBean> getCommentUserVos() {
		return commentUserVos;
	}

	/**
	 * @param commentUserVos the commentUserVos to set
	 */
	public void setCommentUserVos(List<CommentUserVosBean> commentUserVos) {
		this.commentUserVos = commentUserVos;
	}

	/**
	 * @return the admireUserVos
	 */
	public List<AdmireUserVosBean> getAdmireUserVos() {
		return admireUserVos;
	}


	/**
	 * @param admireUserVos the admireUserVos to set
	 */
	public void setAdmireUserVos(List<AdmireUserVosBean> admireUserVos) {
		this.admireUserVos = admireUserVos;
	}


	/**
	 * @return the medias
	 */
	public List<MediasBean> getMedias() {
		// Returns the live list, so changes made by the caller show up in this bean.
		return medias;
	}


	/**
	 * @param medias the medias to set
	 */
	public void setMedias(List<MediasBean> medias) {
		this.medias = medias;
	}


	/**
	 * @return the admireCount
	 */
	public int getAdmireCount() {
		return admireCount;
	}


	/**
	 * @param admireCount the admireCount to set
	 */
	public void setAdmireCount(int admireCount) {
		this.admireCount = admireCount;
	}


	/**
	 * @return the workId
	 */
	public int getWorkId() {
		return workId;
	}


	/**
	 * @param workId the workId to set
	 */
	public void setWorkId(int workId) {
		this.workId = workId;
	}


	/**
	 * @return the isAdmire
	 */
	public int getIsAdmire() {
		return isAdmire;
	}


	/**
	 * @param isAdmire the isAdmire to set
	 */
	public void setIsAdmire(int isAdmire) {
		this.isAdmire = isAdmire;
	}


	/**
	 * @return the isCollect
	 */
	public int getIsCollect() {
		return isCollect;
	}


	/**
	 * @param isCollect the isCollect to set
	 */
	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}


	/**
	 * @return the releaseAddress
	 */
	public String getReleaseAddress() {
		return releaseAddress;
	}


	/**
	 * @param releaseAddress the releaseAddress to set
	 */
	public void setReleaseAddress(String releaseAddress) {
		this.releaseAddress = releaseAddress;
	}


	/**
	 * @return the releaseTime
	 */
	public String getReleaseTime() {
		return releaseTime;
	}


	/**
	 * @param releaseTime the releaseTime to set
	 */
	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}


	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}


	/**
	 * @param remark the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}


	/**
	 * @return the admireUsers
	 */
	public List<AdmireUserBean> getAdmireUsers() {
		return admireUsers;
	}


	/**
	 * @param admireUsers the admireUsers to set
	 */
	public void setAdmireUsers(List<AdmireUserBean> admireUsers) {
		this.admireUsers = admireUsers;
	}


	/**
	 * @return the tagWorks
	 */
	public List<TagWorkBean> getTagWorks() {
		return tagWorks;
	}


	/**
	 * @param tagWorks the tagWorks to set
	 */
	public void setTagWorks(List<TagWorkBean> tagWorks) {
		this.tagWorks = tagWorks;
	}


	/**
	 * @return the user
	 */
	public UserBean getUser() {
		return user;
	}


	/**
	 * @param user the user to set
	 */
	public void setUser(UserBean user) {
		this.user = user;
	}
	
}
