/*
 * Holds the data of a work to publish as a plain bean, with a no-argument constructor, a
 * constructor for the core fields, and a getter and setter for each field. The core constructor
 * covers photos, addresses, time, text, tags and organizations. Panorama type, show address, media
 * type, privacy and the lx/ly coordinates can be set only through setters. It does not override
 * fetchUrl.
 */
package com.melsarex.okaa.net.request;

import com.melsarex.okaa.net.bean.TagWorkBean;

import java.util.ArrayList;
import java.util.List;

public class PublishRequest extends BaseRequest {

	/**
	 * Starts as an empty list, so a request built with the no-argument constructor holds no null
	 * list until a setter or the other constructor replaces it.
	 */
	private List<String> photoUris = new ArrayList<String>();
	
	// 时间
	private String releaseTime;
	
	private String remark;

	private String workTitle;//作品标题
	
	// 组织机构
	private List<String> oprCompanys = new ArrayList<String>();

	private String releaseAddress;

	
	private List<TagWorkBean> tagWorks = new ArrayList<TagWorkBean>();

	/**
	 * Defaults to 1; neither constructor changes it, so only setPanoramaType does.
	 */
	private int panoramaType = 1;
	
	private String showAddress;
	
	// 媒体类型
	private int mediaType;
	
	// 私有
	private boolean isPrivate;
	
	private double lx;
	
	private double ly;

	public PublishRequest() {

	}

	/**
	 * The lists are stored by reference and replace the empty defaults, so passing null here
	 * leaves those fields null; note that releaseAddress comes before releaseTime.
	 */
	public PublishRequest(List<String> photoUris, String releaseAddress, String releaseTime
			, String remark, String workTitle, List<TagWorkBean> tagWorks,List<String> oprCompanys) {
		super();
		this.photoUris = photoUris;
		this.releaseAddress = releaseAddress;
		this.releaseTime = releaseTime;
		this.remark = remark;
		
		this.tagWorks = tagWorks;
		this.workTitle = workTitle;
		this.oprCompanys = oprCompanys;
	}

	public List<String> getOprCompanys() {
		return oprCompanys;
	}

	public String getWorkTitle() {
		return workTitle;
	}

	public void setWorkTitle(String workTitle) {
		this.workTitle = workTitle;
	}

	public int getPanoramaType() {
		return panoramaType;
	}

	public void setPanoramaType(int panoramaType) {
		this.panoramaType = panoramaType;
	}

	public String getShowAddress() {
		return showAddress;
	}

	public void setShowAddress(String showAddress) {
		this.showAddress = showAddress;
	}

	public int getMediaType() {
		return mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public boolean isPrivate() {
		return isPrivate;
	}

	/**
	 * The setter is named setIsPrivate, while the getter is isPrivate.
	 */
	public void setIsPrivate(boolean isPrivate) {
		this.isPrivate = isPrivate;
	}

	public double getLx() {
		return lx;
	}

	public void setLx(double lx) {
		this.lx = lx;
	}

	public double getLy() {
		return ly;
	}

	public void setLy(double ly) {
		this.ly = ly;
	}

	/**
	 * Returns the held list itself, not a copy, so the caller's edits change this request.
	 */
	public List<String> getPhotoUris() {
		return photoUris;
	}

	public void setPhotoUris(List<String> photoUris) {
		this.photoUris = photoUris;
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

	public List<TagWorkBean> getTagWorks() {
		return tagWorks;
	}

	public void setTagWorks(List<TagWorkBean> tagWorks) {
		this.tagWorks = tagWorks;
	}


	public void setOprCompanys(List<String> oprCompanys) {
		this.oprCompanys = oprCompanys;
	}
}
