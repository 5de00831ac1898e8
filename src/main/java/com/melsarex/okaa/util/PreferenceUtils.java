/*
 * Typed get and set calls on the default shared preferences, each fetching them anew from the
 * context.
 */
package com.melsarex.okaa.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences; keys are in PreferenceUtilConstants.
 */
public class PreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        // All getters and setters share this one file, the package's default preferences.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        // apply saves in memory at once and to disk in the background, so a get right after
        // already sees the value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getPrefString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getPrefInt(Context context, String key, int defValue) {
        // A key stored as another type makes the get throw ClassCastException.
        return prefs(context).getInt(key, defValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
