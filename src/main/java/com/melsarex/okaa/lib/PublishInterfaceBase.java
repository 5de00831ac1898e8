/*
 * Callbacks to retry a publish, with or without the clicked View, or cancel it.
 */
package com.melsarex.okaa.lib;

import android.view.View;

public interface PublishInterfaceBase {

	/**
	 * 重新发布
	 */
	public void reSendPublish();
	
	/**
	 * 取消发布
	 */
	public void cancelSendPublish();
	
	/**
	 * 点击 进行重新发布
	 */
	public void reSendPublish(View view);
}
