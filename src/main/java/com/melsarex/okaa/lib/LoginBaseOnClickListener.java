package com.melsarex.okaa.lib;

import android.view.View;

import com.melsarex.okaa.R;
import com.melsarex.okaa.util.LoginUtils;
import com.melsarex.okaa.util.ToastManager;

/**
 * 登陆点击事件
 */
public class LoginBaseOnClickListener implements View.OnClickListener {

	/**
	 * Shows the tip only when LoginUtils.isLogin() returns false; otherwise the click does nothing.
	 */
	@Override
	public void onClick(View v) {
		// 没有登陆
		if (!LoginUtils.isLogin()) {
			ToastManager.showShort(v.getContext(), R.string.no_login_tip);
		}

	}

}
