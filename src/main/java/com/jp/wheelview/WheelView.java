/*
 * Draws a list of row titles as a vertical wheel and turns touches into a selected row. setData,
 * setDefault and settle each keep scrollPos equal to selected times unitHeight, so the selected
 * row rests in the middle slot. During a drag onTouchEvent moves only scrollPos, bounded by
 * clampScroll. On lift or cancel settle rounds it to the nearest row, snaps back and tells the
 * listener. onDraw never reads selected: it places and styles every row from scrollPos alone, so
 * the highlight follows the finger during a drag.
 */
package com.jp.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;

/**
 * Vertical wheel picker: the rows of {@link #setData} scroll under a fixed middle slot, and the row
 * that rests in the slot when the finger lifts is the selection. A tap on another row selects it.
 */
public class WheelView extends View {

    /**
     * Told when a drag or tap has settled on a row.
     */
    public interface OnSelectListener {
        /**
         * Gets the settled row index and its title, which is "" when that row has no title.
         */
        void endSelect(int id, String text);
    }

    /**
     * Rows in display order; never null, as setData swaps null for an empty list. The list given
     * to setData is kept as it is, so later changes to it show at the next draw.
     */
    private ArrayList<BaseBean> data = new ArrayList<BaseBean>();
    /**
     * Index of the settled row; 0 while there are no rows, because the clamp in setData gives
     * min(selected, -1) = -1 and then max(0, -1) = 0.
     */
    private int selected = 0;
    /** Scroll position in px: row i sits in the middle slot when it equals i * unitHeight. */
    private float scrollPos = 0;
    /**
     * Y of the previous touch event; each move scrolls by the difference since that event, not
     * since the down.
     */
    private float lastY;
    /**
     * Y of the down; together with dragged it decides whether the lift is a tap or a drag.
     */
    private float downY;
    /**
     * Once set it stays set for the rest of the gesture, even if the finger comes back near downY.
     */
    private boolean dragged;
    private OnSelectListener onSelectListener;

    private final int normalTextColor;
    private final float normalTextSize;
    private final int selectedTextColor;
    private final float selectedTextSize;
    /**
     * Height of one row in px; it is the scroll step per row, and itemNumber rows of it give the
     * height the view asks for.
     */
    private final float unitHeight;
    /**
     * Rows the view asks room for; when noEmpty is off it also sets the overscroll slack of
     * itemNumber / 2 rows.
     */
    private final int itemNumber;
    private final int lineColor;
    private final float lineHeight;
    /**
     * Height of each white-to-transparent fade at the top and bottom; the default 0 draws none.
     */
    private final float maskHeight;
    private final boolean noEmpty;
    private final boolean isEnable;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Paint maskPaint = new Paint();
    /**
     * Distance in px the finger must pass from the down before the gesture counts as a drag.
     */
    private final int touchSlop;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each attribute falls back to the default shown when the layout does not set it; the
        // array is recycled once all are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelView);
        normalTextColor = a.getColor(R.styleable.WheelView_wv_normalTextColor, 0xff999999);
        normalTextSize = a.getDimension(R.styleable.WheelView_wv_normalTextSize, sp(14));
        selectedTextColor = a.getColor(R.styleable.WheelView_wv_selectedTextColor, 0xff333333);
        selectedTextSize = a.getDimension(R.styleable.WheelView_wv_selectedTextSize, sp(16));
        unitHeight = a.getDimension(R.styleable.WheelView_wv_unitHight, dp(40));
        itemNumber = a.getInt(R.styleable.WheelView_wv_itemNumber, 5);
        lineColor = a.getColor(R.styleable.WheelView_wv_lineColor, 0xffcccccc);
        lineHeight = a.getDimension(R.styleable.WheelView_wv_lineHeight, dp(1));
        maskHeight = a.getDimension(R.styleable.WheelView_wv_maskHight, 0);
        noEmpty = a.getBoolean(R.styleable.WheelView_wv_noEmpty, true);
        isEnable = a.getBoolean(R.styleable.WheelView_wv_isEnable, true);
        a.recycle();
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(lineColor);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * Clamps the current selection into the new list: with selected 7 and 3 new rows, min(7, 2)
     * makes row 2 selected. The scroll snaps to it, and no listener call is made.
     */
    public void setData(ArrayList<BaseBean> data) {
        this.data = data == null ? new ArrayList<BaseBean>() : data;
        selected = Math.max(0, Math.min(selected, this.data.size() - 1));
        scrollPos = selected * unitHeight;
        invalidate();
    }

    /**
     * Puts row index in the middle slot; an index outside the data is ignored.
     */
    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            selected = index;
            scrollPos = index * unitHeight;
            invalidate();
        }
    }

    public int getSelected() {
        return selected;
    }

    /**
     * The selected row's title, or "" while there are no rows.
     */
    public String getSelectedText() {
        if (selected < 0 || selected >= data.size()) {
            return "";
        }
        String title = data.get(selected).getTitle();
        return title == null ? "" : title;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for itemNumber rows of height, e.g. 5 rows of 40 dp give 200 dp, unless the
        // parent's spec caps or fixes it. The width is only the suggested minimum unless the
        // parent's spec is exact.
        int height = resolveSize((int) (unitHeight * itemNumber), heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled wheel or one with no rows returns false, so the touch passes to the views
        // behind it.
        if (!isEnable || data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps parents such as scroll containers from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = downY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down, not from the last move, so many small moves that add up
                // past touchSlop still count as a drag.
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragged = true;
                }
                // A finger moving down 30 px lowers scrollPos by 30, which brings earlier rows
                // toward the slot.
                scrollPos = clampScroll(scrollPos - (event.getY() - lastY));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A tap's y is measured from the middle of the view: with height 200, unitHeight
                // 40 and scrollPos 80 (row 2 in the slot), a tap at y 150 gives (80 + 150 - 100) /
                // 40 = 3.25, so row 3.
                if (dragged) {
                    // Rounds to the nearest row: scrollPos 100 with unitHeight 40 gives 2.5, which
                    // rounds to 3.
                    settle(Math.round(scrollPos / unitHeight));
                } else {
                    // a tap selects the row under the finger
                    settle(Math.round((scrollPos + event.getY() - getHeight() / 2f) / unitHeight));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel settles like a drag, so the wheel does not stay between rows.
                settle(Math.round(scrollPos / unitHeight));
                return true;
            default:
                // Other actions, such as a second finger, are consumed without effect.
                return true;
        }
    }

    /**
     * With noEmpty the first and last rows cannot leave the middle slot; without it the wheel may
     * be pulled past them by half the visible rows, and springs back on release.
     */
    private float clampScroll(float pos) {
        // itemNumber / 2 is integer division: 5 rows give 2 rows of slack, so with 40 px rows
        // scrollPos stays within -80 and (size - 1) * 40 + 80.
        float slack = noEmpty ? 0 : unitHeight * (itemNumber / 2);
        return Math.max(-slack, Math.min(pos, (data.size() - 1) * unitHeight + slack));
    }

    /**
     * Clamps the index into the rows, so a release in the overscroll area picks the first or last
     * row. The listener is told on every settle, even when the row is unchanged.
     */
    private void settle(int index) {
        selected = Math.max(0, Math.min(index, data.size() - 1));
        scrollPos = selected * unitHeight;
        invalidate();
        if (onSelectListener != null) {
            onSelectListener.endSelect(selected, getSelectedText());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        for (int i = 0; i < data.size(); i++) {
            // Row i's centre: the row at scrollPos sits at centerY, and each row above or below it
            // is unitHeight further away.
            float y = centerY + i * unitHeight - scrollPos;
            // Rows more than one row outside the view are skipped.
            if (y < -unitHeight || y > getHeight() + unitHeight) {
                continue;
            }
            // The row within half a row of the slot is drawn in the selected style, so the
            // highlight moves with the finger before any settle.
            boolean inSlot = Math.abs(i * unitHeight - scrollPos) < unitHeight / 2;
            textPaint.setColor(inSlot ? selectedTextColor : normalTextColor);
            textPaint.setTextSize(inSlot ? selectedTextSize : normalTextSize);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            String title = data.get(i).getTitle();
            // Subtracting half of ascent plus descent centres the text on y, not its baseline.
            canvas.drawText(title == null ? "" : title, centerX, y - (fm.ascent + fm.descent) / 2, textPaint);
        }
        float top = centerY - unitHeight / 2;
        float bottom = centerY + unitHeight / 2;
        // The two lines lie just outside the slot: one ends at its top and the other starts at its
        // bottom.
        canvas.drawRect(0, top - lineHeight, getWidth(), top, linePaint);
        canvas.drawRect(0, bottom, getWidth(), bottom + lineHeight, linePaint);
        if (maskHeight > 0) {
            // The top fade runs from white at the edge to clear at maskHeight; the bottom one
            // mirrors it, so rows fade toward both ends.
            maskPaint.setShader(new LinearGradient(0, 0, 0, maskHeight, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, getWidth(), maskHeight, maskPaint);
            maskPaint.setShader(new LinearGradient(0, getHeight() - maskHeight, 0, getHeight(), Color.TRANSPARENT, Color.WHITE, Shader.TileMode.CLAMP));
            canvas.drawRect(0, getHeight() - maskHeight, getWidth(), getHeight(), maskPaint);
        }
    }
}
