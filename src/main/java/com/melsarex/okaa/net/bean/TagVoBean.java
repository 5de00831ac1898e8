package com.melsarex.okaa.net.bean;

public class TagVoBean {

	/**
	 * Null until setTagVo is called.
	 */
	private TagObjectBean tagVo;

	/**
	 * @return the tagVo
	 */
	public TagObjectBean getTagVo() {
		return tagVo;
	}

	/**
	 * @param tagVo the tagVo to set
	 */
	public void setTagVo(TagObjectBean tagVo) {
		this.tagVo = tagVo;
	}
	
	
}
