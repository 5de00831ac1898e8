/*
 * Turns an orange 270-degree arc by redrawing on each update of a one-second, endlessly repeating
 * animator that runs from 0 to 360. updateSpin runs on attach and on every visibility change. It
 * starts the animator only while the view is attached and shown, and cancels it otherwise;
 * detaching always cancels it.
 */
package com.melsarex.okaa.widget.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Indeterminate spinner: an arc turning round while the view is shown.
 */
public class CircularProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final ValueAnimator spin = ValueAnimator.ofFloat(0f, 360f);
    private float angle = 0f;

    public CircularProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(0xffff8a00);
        spin.setDuration(1000);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        // Linear timing keeps the speed even, so the jump from 360 back to 0 does not stutter.
        spin.setInterpolator(new LinearInterpolator());
        spin.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Stores the animated angle as onDraw's start angle, then redraws.
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateSpin();
    }

    @Override
    protected void onDetachedFromWindow() {
        spin.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This also fires when an ancestor's visibility changes, which is why updateSpin checks
        // isShown, which covers every ancestor.
        updateSpin();
    }

    private void updateSpin() {
        if (isAttachedToWindow() && isShown()) {
            // The isStarted check keeps a running spin from restarting and jumping back to 0.
            if (!spin.isStarted()) {
                spin.start();
            }
        } else {
            spin.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by a full stroke width on each side, so the stroke stays well inside the view.
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, angle, 270, false, paint);
    }
}
