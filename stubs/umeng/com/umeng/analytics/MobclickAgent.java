// Stand-in for Umeng Analytics' MobclickAgent (an analytics service): page sessions and events are
// written to the log instead of being sent to a service.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static boolean sDebugMode;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    /**
     * Ignored here; unlike Umeng, no crash handler is installed.
     */
    public static void setCatchUncaughtExceptions(boolean catchExceptions) {
    }

    public static void setCheckDevice(boolean checkDevice) {
    }

    public static void onResume(Context context) {
        log("resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        log("pause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    private static void log(String message) {
        if (sDebugMode) {
            Log.d(TAG, message);
        }
    }
}
