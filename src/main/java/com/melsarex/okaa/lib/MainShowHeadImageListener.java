package com.melsarex.okaa.lib;

import com.melsarex.okaa.bm.photo.Info;
import com.melsarex.okaa.bm.photo.PhotoView;

/**
 * 显示大图监听器
 */
public interface MainShowHeadImageListener {

	/**
	 * 显示图片
	 * @param file 本地图片
	 * @param url  网络图片
	 */
	public void show(Info file,String url);
	
	/**
	 * 获取图片View
	 */
	public PhotoView getView();
}
