package com.melsarex.okaa.lib;

/**
 * Callback for updating on-screen text with a count; num is the amount changed.
 */
public interface OnCountChangeListener {

	/**
	 * 改变屏幕上的文字
	 * @param num 改变的数量
	 */
	public void changeCount(int num);
}
