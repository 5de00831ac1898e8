/*
 * Callback interfaces reporting data changes by flag, optionally with a list position.
 */
package com.melsarex.okaa.util;

/**
 * 列表相关
 * 
 */
public class ListenersUtil {

	public interface DataChangeListener {
		/**
		 * @param flag 标示
		 */
		void onDataChange(int flag);
	}

	public interface DetailChangeListener {
		void onDataChange(int flag,int position);
	}
}
