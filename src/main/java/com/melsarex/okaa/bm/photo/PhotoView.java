/*
 * Handles zoom, pan and a window-space transition for one image. The shown transform is
 * baseMatrix, which fits the image into the view, followed by suppMatrix, which holds the user's
 * zoom and pan. Every change goes through applyMatrix, which corrects the pan and sets the image
 * matrix. enable must be called first: until then touches and the matrix are left to ImageView.
 * The transitions work on the view's own scale and translation, not on the matrices, and drop the
 * user's zoom first.
 */
package com.melsarex.okaa.bm.photo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that, once {@link #enable}d, zooms its image (pinch, or double tap between 1x and
 * 2x) and pans it while zoomed; a single tap is a click. {@link #getInfo}, {@link #animaFrom} and
 * {@link #animaTo} make the zoom transition between a small view's bounds and this view.
 */
public class PhotoView extends ImageView {

    private static final long DURATION = 300;
    /**
     * Cap on suppMatrix's scale; pinches keep the total between 1x and this.
     */
    private static final float MAX_SCALE = 3f;
    private boolean zoomEnabled = false;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array that currentScale fills from suppMatrix.
     */
    private final float[] values = new float[9];
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets up the detectors and refits the image; calling it again builds new detectors and drops
     * the current zoom.
     */
    public void enable() {
        zoomEnabled = true;
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = currentScale();
                // Clamps the factor so the total stays within 1x to 3x: at scale 2.5 a pinch
                // factor of 1.5 becomes 3 / 2.5 = 1.2, and at scale 1.2 a factor of 0.5 becomes 1
                // / 1.2.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // At any zoom above 1x the tap returns to the fit; otherwise it doubles around the
                // tapped point.
                if (currentScale() > 1f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning applies only while zoomed, and applyMatrix then pulls the image back
                // against the edges.
                if (currentScale() > 1f) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }
        });
        updateBaseMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        // The tap and scroll detector gets no events during a pinch, so the fingers' movement is
        // not also read as a pan.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Once enabled, every touch is consumed, so the whole gesture comes to this view.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image is refitted, and any zoom is dropped.
        updateBaseMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view size, so a size change refits and drops the zoom.
        updateBaseMatrix();
    }

    /**
     * The image fitted into the middle of the view, unzoomed.
     */
    private void updateBaseMatrix() {
        if (!zoomEnabled) {
            return;
        }
        suppMatrix.reset();
        baseMatrix.reset();
        Drawable d = getDrawable();
        // Without an image, an image with a known size or a laid-out view, baseMatrix stays the
        // identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Reads suppMatrix alone, so 1 means unzoomed relative to the fitted image, whatever scale the
     * fit itself uses.
     */
    private float currentScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Keeps a zoomed image over the whole view on each side where it is larger than the view, and
     * centred on a side where it is smaller.
     */
    private void applyMatrix() {
        RectF rect = imageRect(baseMatrix, suppMatrix);
        if (rect != null) {
            suppMatrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * Offset that brings the span from start to end into 0..size. A span that fits is centred:
     * start 10, end 50, size 100 gives (100 - 40) / 2 - 10 = 20. A wider span moves only to close
     * a gap at an edge: start 20, end 300, size 100 gives -20.
     */
    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    private RectF imageRect(Matrix base, Matrix supp) {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return null;
        }
        // The image's rectangle in view coordinates under base followed by supp.
        Matrix m = new Matrix(base);
        m.postConcat(supp);
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        m.mapRect(rect);
        return rect;
    }

    public Info getInfo() {
        int[] location = new int[2];
        getLocationInWindow(location);
        // Bounds in window coordinates, so another view in the same window can use them as a
        // transition target.
        return new Info(new RectF(location[0], location[1], location[0] + getWidth(), location[1] + getHeight()));
    }

    /**
     * Grows the image from the bounds in info to its place in this view.
     */
    public void animaFrom(final Info info) {
        // The transition starts from the unzoomed fit.
        suppMatrix.reset();
        applyMatrix();
        // Runs later through post, so transformOver reads the location and size the view has at
        // that point, not at the time of this call.
        post(new Runnable() {
            @Override
            public void run() {
                placeOver(info);
                // Animates from the info bounds back to identity scale and zero translation.
                animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(DURATION).withEndAction(null).start();
            }
        });
    }

    /**
     * Shrinks the image back into the bounds in info, then runs onEnd and puts the view back in
     * place for its next use.
     */
    public void animaTo(Info info, final Runnable onEnd) {
        suppMatrix.reset();
        applyMatrix();
        float[] to = transformOver(info);
        animate().scaleX(to[0]).scaleY(to[0]).translationX(to[1]).translationY(to[2]).setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (onEnd != null) {
                            onEnd.run();
                        }
                        // After onEnd the view returns to identity scale and translation, ready
                        // for the next animaFrom.
                        setScaleX(1f);
                        setScaleY(1f);
                        setTranslationX(0);
                        setTranslationY(0);
                    }
                }).start();
    }

    private void placeOver(Info info) {
        float[] t = transformOver(info);
        setScaleX(t[0]);
        setScaleY(t[0]);
        setTranslationX(t[1]);
        setTranslationY(t[2]);
    }

    /**
     * Scale and translation (pivot at the top left) that lay the shown image over the bounds in
     * info, covering them as a centre crop would.
     */
    private float[] transformOver(Info info) {
        // With the pivot at the top left, scale s and translation t map a view point p to s * p +
        // t.
        setPivotX(0);
        setPivotY(0);
        int[] location = new int[2];
        getLocationInWindow(location);
        RectF target = new RectF(info.mRect);
        // Target bounds moved into this view's own coordinates.
        target.offset(-location[0], -location[1]);
        // The image's rectangle under the current image matrix alone; when no image size is known,
        // the view's bounds are used instead.
        RectF shown = imageRect(getImageMatrix(), new Matrix());
        if (shown == null || shown.isEmpty()) {
            shown = new RectF(0, 0, getWidth(), getHeight());
        }
        if (shown.isEmpty()) {
            return new float[]{1f, 0, 0};
        }
        // The larger ratio makes the image cover the target on both axes: shown 400x300 over a
        // 100x100 target gives max(0.25, 0.333) = 0.333. The translation then puts the scaled
        // centre of the shown rectangle on the target's centre.
        float scale = Math.max(target.width() / shown.width(), target.height() / shown.height());
        return new float[]{scale, target.centerX() - scale * shown.centerX(), target.centerY() - scale * shown.centerY()};
    }
}
