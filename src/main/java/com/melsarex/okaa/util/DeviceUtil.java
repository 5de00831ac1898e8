package com.melsarex.okaa.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The device id (from the base library's DeviceUtil), the screen width and the app's version name.
 */
public class DeviceUtil extends okaa.com.baselibrary.httpcore.utils.DeviceUtil {

    public static int getScreenWidth(Context context) {
        // Pixels across in the current orientation, so the value changes on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup failure gives an empty name instead of an exception.
            return "";
        }
    }
}
