/*
 * Holds the one shown spinner dialog in a static field, which dismissProgressDialog empties.
 */
package com.melsarex.okaa.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time, shown while a request runs.
 */
public class CustomProgressLoadingDialog {

    private static ProgressDialog sDialog;

    public static ProgressDialog createDialog(Context context, String message, boolean cancelable) {
        // Closing the old dialog first keeps at most one on screen at a time.
        dismissProgressDialog();
        sDialog = new ProgressDialog(context);
        sDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        sDialog.setMessage(message);
        sDialog.setCancelable(cancelable);
        // Touching outside never closes it; only the back key can, and only when cancelable is
        // true.
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
        return sDialog;
    }

    public static void dismissProgressDialog() {
        if (sDialog != null) {
            if (sDialog.isShowing()) {
                sDialog.dismiss();
            }
            sDialog = null;
        }
    }
}
