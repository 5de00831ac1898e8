/*
 * Stacks three full-size circular views behind a centred image taken from android:src; all of the
 * rings are invisible at first. startRippleAnimation gives each ring endlessly repeating scale and
 * fade animators, staggered so the rings are spread evenly over one cycle, and plays them as one
 * set. Detaching from the window cancels that set.
 */
package com.melsarex.okaa.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * An image (android:src) in the middle of rings that grow out of it and fade, one after another,
 * once {@link #startRippleAnimation} is called.
 */
public class RippleImageView extends RelativeLayout {

    private static final int RINGS = 3;
    private static final long DURATION = 3000;
    private final List<View> rings = new ArrayList<View>();
    private AnimatorSet rippleAnimator;

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only android:src is requested, so index 0 of the array is that attribute; the array is
        // recycled once the drawable has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        ImageView image = new ImageView(context);
        image.setImageDrawable(a.getDrawable(0));
        a.recycle();
        LayoutParams centered = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centered.addRule(CENTER_IN_PARENT);
        for (int i = 0; i < RINGS; i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0x55ff8a00);
            View ring = new View(context);
            ring.setBackground(circle);
            // Alpha 0 hides each ring until the animation starts.
            ring.setAlpha(0f);
            LayoutParams ringParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(ring, ringParams);
            rings.add(ring);
        }
        // The image is added last, so it draws above the rings.
        addView(image, centered);
    }

    public void startRippleAnimation() {
        // Cancelling the earlier set first keeps two sets from driving the same ring properties at
        // once.
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
        }
        List<Animator> animators = new ArrayList<Animator>();
        for (int i = 0; i < rings.size(); i++) {
            View ring = rings.get(i);
            // With 3 rings and 3000 ms, the delays are 0, 1000 and 2000 ms; multiplying before
            // dividing keeps the long arithmetic exact.
            long delay = i * DURATION / rings.size();
            animators.add(repeating(ObjectAnimator.ofFloat(ring, "scaleX", 0.3f, 1f), delay));
            animators.add(repeating(ObjectAnimator.ofFloat(ring, "scaleY", 0.3f, 1f), delay));
            // Each ring grows from 30% to full size while fading from opaque to clear.
            animators.add(repeating(ObjectAnimator.ofFloat(ring, "alpha", 1f, 0f), delay));
        }
        rippleAnimator = new AnimatorSet();
        rippleAnimator.playTogether(animators);
        rippleAnimator.start();
    }

    private static ObjectAnimator repeating(ObjectAnimator animator, long delay) {
        // Repeating is set on each child animator, since AnimatorSet has no repeat count of its
        // own; the start delay applies only before the first cycle.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setDuration(DURATION);
        animator.setStartDelay(delay);
        return animator;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animators once the view leaves the window.
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
