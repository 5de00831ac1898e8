/*
 * Wraps one LikeTagBean under likeTagVo, which is null until setLikeTagVo is called.
 */
package com.melsarex.okaa.net.bean;

public class LikeTagVoBean {
	public void setLikeTagVo(LikeTagBean likeTagVo) {
		this.likeTagVo = likeTagVo;
	}

	public LikeTagBean getLikeTagVo() {
		return likeTagVo;
	}

	private LikeTagBean likeTagVo;
}
