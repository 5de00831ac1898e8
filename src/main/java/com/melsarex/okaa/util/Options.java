package com.melsarex.okaa.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Universal-Image-Loader display options for the app's lists, avatars, photos and details.
 */
public class Options {

    /**
     * Shared base for most options: memory and disk caching, EXIF orientation applied, and
     * RGB_565, which uses half the memory per pixel of ARGB_8888 but keeps no alpha.
     */
    private static DisplayImageOptions.Builder cached() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }

    /** List thumbnails. */
    public static DisplayImageOptions getListOptions() {
        // EXACTLY scales the decoded image down to the target view's size.
        return cached().imageScaleType(ImageScaleType.EXACTLY).build();
    }

    /** Round avatars. */
    public static DisplayImageOptions getListCirCleOptions() {
        return cached().imageScaleType(ImageScaleType.EXACTLY).displayer(new CircleBitmapDisplayer()).build();
    }

    /** Full images such as backgrounds, at their own size. */
    public static DisplayImageOptions getInitImageLoader() {
        // IN_SAMPLE_POWER_OF_2 only divides by powers of two, so the bitmap can stay larger than
        // the view.
        return cached().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
    }

    /** Local photos and video frames, faded in. */
    public static DisplayImageOptions getPhotoOptions() {
        // Fade-in lasts 200 ms.
        return cached().imageScaleType(ImageScaleType.EXACTLY).displayer(new FadeInBitmapDisplayer(200)).build();
    }

    /** A work's detail images, in full colour. */
    public static DisplayImageOptions getDetailOptions() {
        // Builds its own builder instead of cached() to get ARGB_8888: alpha and full colour
        // depth, at twice the memory per pixel.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .build();
    }

    /** Pictures with rounded corners. */
    public static DisplayImageOptions getRoundConnerPhotoOptions() {
        // Corner radius of 12 px.
        return cached().imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(12)).build();
    }
}
