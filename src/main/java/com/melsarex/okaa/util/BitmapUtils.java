/*
 * Sizes a bitmap to a text measured at 14sp and draws the text in dark grey on it.
 */
package com.melsarex.okaa.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * Text drawn into a bitmap, for image buttons that carry a word.
 */
public class BitmapUtils {

    public static Bitmap createBitmap(Context context, String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x33, 0x33, 0x33));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int padding = DisplayUtil.dip2px(context, 4);
        // Measured width rounded up plus 4dp each side: at density 2, a 40.3px text gives 41 + 16
        // = 57px.
        int width = (int) Math.ceil(paint.measureText(text)) + 2 * padding;
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * padding;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Ascent is negative, so padding minus ascent sets the baseline where the tallest glyph
        // starts just below the top padding.
        new Canvas(bitmap).drawText(text, padding, padding - metrics.ascent, paint);
        return bitmap;
    }
}
