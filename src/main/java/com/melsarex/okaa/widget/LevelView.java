/*
 * Draws eight level markers in a row, each centred in an equal slice of the width and joined to
 * the previous one by a line. setSelectLevel clamps the chosen index and redraws, and onDraw
 * colours every marker and line up to that index.
 */
package com.melsarex.okaa.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The row of levels LV0 to LV7 joined by a line; the levels up to the selected one are coloured,
 * the selected one drawn larger.
 */
public class LevelView extends View {

    private static final int LEVELS = 8;
    private int selectLevel = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSelectLevel(int level) {
        // Out-of-range input clamps instead of failing: -3 becomes 0 and 12 becomes 7.
        selectLevel = Math.max(0, Math.min(LEVELS - 1, level));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 32 dp per level (256 dp wide) and 40 dp tall; resolveSize then trims these to
        // the parent's limits.
        setMeasuredDimension(resolveSize((int) (LEVELS * 32 * density), widthMeasureSpec),
                resolveSize((int) (40 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getWidth() / (float) LEVELS;
        float cy = getHeight() / 3f;
        float radius = 4 * density;
        paint.setStrokeWidth(2 * density);
        for (int i = 0; i < LEVELS; i++) {
            // Centre of slice i: with a 320 px width the step is 40, so marker 2 sits at x = 100.
            float cx = step * (i + 0.5f);
            int color = i <= selectLevel ? 0xffff8a00 : 0xffcccccc;
            paint.setColor(color);
            if (i > 0) {
                // The segment runs back to the previous centre in this marker's colour, so the
                // line into the selected level is coloured too.
                canvas.drawLine(cx - step, cy, cx, cy, paint);
            }
            canvas.drawCircle(cx, cy, i == selectLevel ? radius * 1.8f : radius, paint);
            // The label colour is set separately, so only the selected level's label is orange;
            // earlier levels get grey text under coloured markers.
            paint.setColor(i == selectLevel ? 0xffff8a00 : 0xff999999);
            canvas.drawText("LV" + i, cx, getHeight() - 4 * density, paint);
        }
    }
}
