package com.melsarex.okaa.lib;

/**
 * 发布接口
 */
public interface PublishInterface extends PublishInterfaceBase{

	/**
	 * 完成发布
	 */
	public void onPublishComplete();

	/**
	 * 发布失败
	 */
	public void onPublishFailed(int id);

	/**
	 * 开始发布
	 */
	public void onPublishStarted();
}
