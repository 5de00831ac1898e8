/*
 * Extends ImageBean from the multi-photo chooser library with a date string, a selection flag, a
 * media type code and a video thumbnail bitmap, so one object can describe either a picture or a
 * video in a list.
 */
package com.melsarex.okaa.net.bean;

import android.graphics.Bitmap;

import com.ns.mutiphotochoser.model.ImageBean;

public class PhotoBean extends ImageBean {
	private String date;// 每张图片的时间
	private boolean selected;// 每张图片是否选中
	/**
	 * Defaults to 0, so an item whose type is never set counts as a picture; setType accepts any
	 * int unchecked.
	 */
	private int type = 0; //0代表图片 1代表视频
	// 每个视频的缩略图
	private Bitmap VideoThumbnail;
	
	
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Bitmap getVideoThumbnail() {
		return VideoThumbnail;
	}

	/**
	 * Stores the reference, so the caller and this bean share the same Bitmap object.
	 */
	public void setVideoThumbnail(Bitmap videoThumbnail) {
		VideoThumbnail = videoThumbnail;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean isselected) {
		this.selected = isselected;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return date;
	}
}
