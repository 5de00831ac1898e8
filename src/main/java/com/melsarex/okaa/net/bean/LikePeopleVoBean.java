/*
 * Wraps a single LikePeopleBean under likePeopleVo, which is null until setLikePeopleVo is called.
 */
package com.melsarex.okaa.net.bean;

public class LikePeopleVoBean {

	private LikePeopleBean likePeopleVo;

	public LikePeopleBean getLikePeopleVo() {
		return likePeopleVo;
	}

	public void setLikePeopleVo(LikePeopleBean likePeopleVo) {
		this.likePeopleVo = likePeopleVo;
	}
}
