/*
 * Holds the selection as two doubles and converts them to the caller's Number type only when they
 * are read. A touch-down picks the nearer thumb. Each move maps x to a value, clamps it against
 * the other thumb and the minimum gap, redraws, and tells the listener if either end changed.
 * Drawing maps values back to x on a track inset by one thumb radius at each end.
 */
package com.melsarex.okaa.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a range between an absolute minimum and maximum. Values of an integer type
 * move in whole steps; the selected range is never narrower than the minimum gap (or the whole bar, if that is
 * narrower). The listener hears of each change that a drag makes.
 */
public class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    private final T absoluteMinValue;
    private final double absoluteMin;
    private final double absoluteMax;
    private final double minGap;
    private double selectedMin;
    private double selectedMax;
    private int pressedThumb;
    private OnRangeSeekBarChangeListener<T> listener;

    private final float thumbRadius;
    private final float lineHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, int minGap, Context context) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMin = absoluteMinValue.doubleValue();
        this.absoluteMax = absoluteMaxValue.doubleValue();
        // The gap is capped at the full span: bounds 0 and 10 with a gap of 20 give a gap of 10.
        this.minGap = Math.min(minGap, absoluteMax - absoluteMin);
        // The whole span starts out selected.
        this.selectedMin = absoluteMin;
        this.selectedMax = absoluteMax;
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        lineHeight = 4 * density;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public T getSelectedMinValue() {
        return toValue(selectedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(selectedMax);
    }

    @SuppressWarnings("unchecked")
    private T toValue(double value) {
        // Integer and Long bounds round to the nearest whole value; any other type comes back as a
        // Double.
        if (absoluteMinValue instanceof Integer) {
            return (T) Integer.valueOf((int) Math.round(value));
        } else if (absoluteMinValue instanceof Long) {
            return (T) Long.valueOf(Math.round(value));
        }
        return (T) Double.valueOf(value);
    }

    private boolean isWholeSteps() {
        // Decided by the type of the minimum bound alone.
        return absoluteMinValue instanceof Integer || absoluteMinValue instanceof Long;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width constraint it asks for 20 thumb radii; otherwise it takes the whole size
        // it is offered.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (thumbRadius * 20) : MeasureSpec.getSize(widthMeasureSpec);
        // One thumb diameter plus the vertical padding.
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private float valueToX(double value) {
        double span = absoluteMax - absoluteMin;
        // A zero span maps every value to the left end instead of dividing by zero.
        double fraction = span == 0 ? 0 : (value - absoluteMin) / span;
        // For a width of 300 and a radius of 20, the value 50 in 0..100 lands at 20 + 0.5 * 260 =
        // 150.
        return (float) (thumbRadius + fraction * (getWidth() - 2 * thumbRadius));
    }

    private double xToValue(float x) {
        double usable = getWidth() - 2 * thumbRadius;
        // Inverse of valueToX. A touch past either end clamps to that bound, and a track with no
        // usable length gives the minimum.
        double fraction = usable <= 0 ? 0 : (x - thumbRadius) / usable;
        fraction = Math.max(0, Math.min(1, fraction));
        double value = absoluteMin + fraction * (absoluteMax - absoluteMin);
        // Integer types snap to the nearest whole value, so a drag moves in whole steps.
        return isWholeSteps() ? Math.round(value) : value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float minX = valueToX(selectedMin);
        float maxX = valueToX(selectedMax);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        // The grey full track goes first, then the selected segment over it.
        canvas.drawRect(thumbRadius, centerY - lineHeight / 2, getWidth() - thumbRadius, centerY + lineHeight / 2, paint);
        paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        canvas.drawRect(minX, centerY - lineHeight / 2, maxX, centerY + lineHeight / 2, paint);

        drawThumb(canvas, minX, centerY, pressedThumb == MIN_THUMB);
        drawThumb(canvas, maxX, centerY, pressedThumb == MAX_THUMB);
    }

    private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
        // The body is filled with the shared paint, then the rim is stroked; the style is set back
        // to FILL at the end, because the next drawing call expects it.
        paint.setColor(pressed ? Color.rgb(0xFF, 0x98, 0x00) : Color.WHITE);
        canvas.drawCircle(x, y, thumbRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineHeight / 2);
        paint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        // Shrinking the radius by a quarter of the line height keeps the stroke, half a line
        // height wide, inside the thumb's edge.
        canvas.drawCircle(x, y, thumbRadius - lineHeight / 4, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float minDist = Math.abs(x - valueToX(selectedMin));
                float maxDist = Math.abs(x - valueToX(selectedMax));
                // The nearer thumb wins. On a tie the min thumb wins, unless it sits at the
                // absolute minimum; then the max thumb wins, so thumbs stacked at the left end can
                // still be pulled apart.
                pressedThumb = (selectedMin > absoluteMin ? minDist <= maxDist : minDist < maxDist)
                        ? MIN_THUMB : MAX_THUMB;
                // Keeps scrolling parents from taking over the drag while a thumb is held.
                getParent().requestDisallowInterceptTouchEvent(true);
                setPressed(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                // Applies the final position, then falls through to release the thumb just as a
                // cancel does.
                moveThumb(event.getX());
                // fall through
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = 0;
                setPressed(false);
                invalidate();
                return true;
        }
        // Other actions get View's default handling.
        return super.onTouchEvent(event);
    }

    private void moveThumb(float x) {
        double value = xToValue(x);
        double oldMin = selectedMin;
        double oldMax = selectedMax;
        if (pressedThumb == MIN_THUMB) {
            // The min thumb stops at the max minus the gap: with a max of 80 and a gap of 10,
            // dragging to 95 gives 70.
            selectedMin = Math.min(value, selectedMax - minGap);
        } else if (pressedThumb == MAX_THUMB) {
            // Likewise, the max thumb stays at least one gap above the min.
            selectedMax = Math.max(value, selectedMin + minGap);
        } else {
            // With no thumb held, a move changes nothing and notifies no one.
            return;
        }
        // The listener hears only real changes, so moves within the same whole step stay silent.
        if (selectedMin != oldMin || selectedMax != oldMax) {
            invalidate();
            if (listener != null) {
                listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
            }
        }
    }
}
