/*
 * Converts dp to pixels by the screen density, rounded: 3dp at density 1.5 is 5px.
 */
package com.melsarex.okaa.util;

import android.content.Context;

/**
 * Unit conversion for layout sizes.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
