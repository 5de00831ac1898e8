/*
 * Describes one media item of a work: its source and media URLs, a thumbnail URL, size, type
 * codes, a creation time string and the owning workId. Every value passes through plain accessors
 * without checks.
 */
package com.melsarex.okaa.net.bean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the computed value changes whenever fields
 * or methods change, and data serialized before such a change no longer reads back.
 */
public class MediasBean implements Serializable {
	private String createTime;
	private int id;
	private String source;
	private int type;
	private int workId;
	private String thumbnailUrl;//缩略图
	/**
	 * type and panoramaType are plain ints, and no setter here checks their range.
	 */
	private int panoramaType;//全景类型


	public void setPanoramaType(int panoramaType) {
		this.panoramaType = panoramaType;
	}
	public int getPanoramaType() {
		return panoramaType;
	}
	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setWork(String work) {
		this.work = work;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setWorkId(int workId) {
		this.workId = workId;
	}
	public String getMediaUrl() {
		return mediaUrl;
	}

	public int getSize() {
		return size;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getWork() {
		return work;
	}

	public int getId() {
		return id;
	}

	public String getSource() {
		return source;
	}

	public int getType() {
		return type;
	}

	public int getWorkId() {
		return workId;
	}
	
	/**
	 * Declared after the accessors but behaves like the fields above. mediaUrl, size and work
	 * start null or 0 until set.
	 */
	private String mediaUrl;
	private int size;
	private String work;
}
