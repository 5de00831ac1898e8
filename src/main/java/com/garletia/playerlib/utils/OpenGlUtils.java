package com.garletia.playerlib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class OpenGlUtils {
    /** Largest texture side that GL ES 2 devices commonly take. */
    private static final int MAX_TEXTURE_SIZE = 4096;

    /**
     * Decodes an image file for upload as a texture, halving it until both sides fit
     * MAX_TEXTURE_SIZE. Returns null when the file is not an image.
     */
    public static Bitmap getImageFromFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels, so even a
        // very large image can be measured before it is loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: 6000x4000 needs sampleSize 2 (3000x2000). If the file is not an image, outWidth
        // is -1, so the loop ends at once.
        while (options.outWidth / sampleSize > MAX_TEXTURE_SIZE
                || options.outHeight / sampleSize > MAX_TEXTURE_SIZE) {
            sampleSize *= 2;
        }
        // Must be false again, or the second decode also returns no bitmap.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
