/*
 * Request whose URL is an image address supplied by the caller instead of a fixed endpoint; it
 * also carries the local path where the image is saved.
 */
package com.melsarex.okaa.net.request;

public class ImageBaseRequest extends BaseRequest {
	/**
	 * Version id for Java serialization of this request.
	 */
	private static final long serialVersionUID = 1L;
	
	private String imageUrl;
	
	private String saveFilePath;

	public ImageBaseRequest(String imageUrl, String saveFilePath) {
		this.imageUrl = imageUrl;
		this.setSaveFilePath(saveFilePath);
	}

	@Override
	public String fetchUrl() {
		return imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getSaveFilePath() {
		return saveFilePath;
	}

	public void setSaveFilePath(String saveFilePath) {
		this.saveFilePath = saveFilePath;
	}

	
}
