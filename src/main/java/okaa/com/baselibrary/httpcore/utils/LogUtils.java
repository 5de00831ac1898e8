package okaa.com.baselibrary.httpcore.utils;

import android.util.Log;

/**
 * Log output of the HTTP layer, under one tag unless a tag is given.
 */
public class LogUtils {

    /**
     * The tag used by the overloads that take none.
     */
    private static final String TAG = "okaa";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Logs only the throwable and its stack trace, with no message.
     */
    public static void w(String tag, Throwable e) {
        Log.w(tag, e);
    }
}
