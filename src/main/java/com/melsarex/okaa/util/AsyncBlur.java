/*
 * Blurs a bitmap on a background thread and hands the result to an ImageView on the main thread.
 * doInBackground shrinks the source by SCALE, copies its pixels into an array, then alternates row
 * and column box blurs between two buffers three times, ending in pixels. onPostExecute sets the
 * small result on the view if the view is still reachable. The Context argument is not kept.
 */
package com.melsarex.okaa.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Blurs a bitmap off the main thread (a three-pass box blur of a quarter-size copy) and shows it in
 * the image view.
 */
public class AsyncBlur extends AsyncTask<Bitmap, Void, Bitmap> {

    /**
     * Each side is divided by 4, so a 1080x1920 source is blurred at 270x480.
     */
    private static final int SCALE = 4;
    /**
     * Each average covers up to 2*6+1 = 13 pixels along a line, and fewer near the ends.
     */
    private static final int RADIUS = 6;

    /**
     * Held weakly, so a pending task does not keep the view reachable. A cleared reference skips
     * the update.
     */
    private final WeakReference<ImageView> mTarget;

    public AsyncBlur(Context context, ImageView target) {
        mTarget = new WeakReference<>(target);
    }

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        Bitmap source = params[0];
        if (source == null) {
            return null;
        }
        // Math.max keeps at least one pixel: a 3-pixel-wide source gives width 1 instead of 0,
        // which createScaledBitmap would reject.
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // Each pass blurs rows from pixels into buffer, then columns from buffer back into pixels.
        // After three passes the result is therefore in pixels, where createBitmap reads it.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, true);
            boxBlur(buffer, pixels, width, height, false);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** One box blur along rows (horizontal) or columns, from src into dst. */
    private static void boxBlur(int[] src, int[] dst, int width, int height, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped to the line. At i = 0 it covers k = 0 to 6, so n is 7 and
                // edges average only real pixels.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int p = horizontal ? src[line * width + k] : src[k * width + line];
                    // The unsigned shift >>> keeps alpha between 0 and 255 even when the pixel's
                    // sign bit is set.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Each channel is averaged by integer division and packed back as ARGB. For
                // example, 13 values of 255 sum to 3315, which divided by 13 gives 255 again.
                int out = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
                dst[horizontal ? line * width + i : i * width + line] = out;
            }
        }
    }

    @Override
    protected void onPostExecute(Bitmap blurred) {
        // Null when the view has been collected. A null blurred bitmap, from a null source, also
        // leaves the view unchanged.
        ImageView target = mTarget.get();
        if (blurred != null && target != null) {
            target.setImageBitmap(blurred);
        }
    }
}
