package com.melsarex.okaa.umeng;

import android.app.Activity;

import com.melsarex.okaa.util.DeviceUtil;
import com.melsarex.okaa.widget.ShareAlertDialog;
import com.umeng.socialize.UMShareAPI;

/**
 * Sharing through Umeng: getInstance readies the share SDK for a screen, openShare opens the share
 * sheet with the screen's title.
 */
public class UMShareUtil {

    private static UMShareUtil instance;

    private UMShareUtil() {
    }

    public static synchronized UMShareUtil getInstance(Activity activity) {
        // Runs on every call, not only the first, so each screen readies the share SDK with
        // itself.
        UMShareAPI.get(activity);
        if (instance == null) {
            instance = new UMShareUtil();
        }
        return instance;
    }

    public static void openShare(Activity activity) {
        // String.valueOf turns a null title into the text "null" instead of failing.
        String title = String.valueOf(activity.getTitle());
        new ShareAlertDialog(activity, DeviceUtil.getScreenWidth(activity), 0, "", "", title, title).show();
    }
}
