/*
 * Wraps a single UploadStatus value behind a getter and setter; it is null until set.
 */
package com.melsarex.okaa.net.bean;

public class UploadStatusBean {
	private UploadStatus uploadStatus;

	public UploadStatus getUploadStatus() {
		return uploadStatus;
	}

	public void setUploadStatus(UploadStatus uploadStatus) {
		this.uploadStatus = uploadStatus;
	}
}
