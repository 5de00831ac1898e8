package com.melsarex.okaa.bm.photo;

import android.graphics.RectF;

/**
 * Where a PhotoView sat in its window when {@link PhotoView#getInfo} was called: the bounds a zoom
 * transition grows from or shrinks back to.
 */
public class Info {
    /**
     * Window coordinates: getLocationInWindow plus the view's width and height.
     */
    final RectF mRect;

    Info(RectF rect) {
        mRect = rect;
    }
}
