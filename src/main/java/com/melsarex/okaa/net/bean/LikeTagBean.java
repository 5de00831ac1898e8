/*
 * Holds one tag with its id, logo, name, guide text, collect count and an attention flag. Every
 * field changes only through its setter.
 */
package com.melsarex.okaa.net.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or removing
 * members changes that value and stops earlier serialized objects from reading back.
 */
public class LikeTagBean implements Serializable {

	public int getTagId() {
		return tagId;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}

	public String getTagLogo() {
		return tagLogo;
	}

	public void setTagLogo(String tagLogo) {
		this.tagLogo = tagLogo;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getTagGuide() {
		return tagGuide;
	}

	public void setTagGuide(String tagGuide) {
		this.tagGuide = tagGuide;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	public void setAttention(boolean attention) {
		isAttention = attention;
	}

	public boolean isAttention() {
		return isAttention;
	}

	private int tagId;
	private String tagLogo;
	private String tagName;
	private String tagGuide;
	private int collectCount;
	private boolean isAttention;
}
