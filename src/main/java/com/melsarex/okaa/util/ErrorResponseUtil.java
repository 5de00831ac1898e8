/*
 * Toasts an error for a failed response: the generic net_error text when errorMessage is null or
 * empty, otherwise a localized text looked up by response code and language, falling back to
 * errorMessage itself.
 */
package com.melsarex.okaa.util;

import android.content.Context;
import android.text.TextUtils;

import com.melsarex.okaa.R;
import com.melsarex.okaa.config.ResponseCodeConfig;
import com.melsarex.okaa.net.response.BaseResponse;

/**
 * 请求错误提示语
 *
 */
public class ErrorResponseUtil {

	public static void showErrorMessage(Context mContext, BaseResponse response) {
		if (response.errorMessage == null || response.errorMessage.isEmpty()) {
			ToastManager.showShort(mContext, R.string.net_error);
			return;
		}
		String errorMsg  = ResponseCodeConfig.getName(response.getCode(), Util.getCurrentLanguageAndroid(mContext));
		if (!TextUtils.isEmpty(errorMsg)) {
			ToastManager.showShort(mContext, errorMsg);
		} else {
			ToastManager.showShort(mContext, response.errorMessage);

		}
	}
}
