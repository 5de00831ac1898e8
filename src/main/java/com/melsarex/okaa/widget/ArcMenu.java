package com.melsarex.okaa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Satellite menu: child 0 is the main button at the bottom centre, the other children are the
 * items, laid out on a half circle above it. A click on the main button reports position 0 to the
 * listener, which opens or closes the menu through {@link #mainClick}; a click on item n reports
 * position n while the menu is still open, then the menu closes by itself.
 */
public class ArcMenu extends ViewGroup {

    public interface OnMenuItemClickListener {
        void onClick(View view, int pos);
    }

    /**
     * Animation length in ms.
     */
    private static final long DURATION = 300;
    private final int radius;
    private boolean open = false;
    private OnMenuItemClickListener mMenuItemClickListener;

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius of the half circle: 100 dp converted to px.
        radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.mMenuItemClickListener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isClose() {
        return !open;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Index at the time of adding, fixed in the listener; later adds or removals do not change
        // the position it reports.
        final int pos = indexOfChild(child);
        if (pos == 0) {
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMenuItemClickListener != null) {
                        mMenuItemClickListener.onClick(v, 0);
                    }
                }
            });
            return;
        }
        // Items start hidden because the menu starts closed.
        child.setVisibility(View.GONE);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuItemClickListener != null) {
                    mMenuItemClickListener.onClick(v, pos);
                }
                // The listener runs first, while the menu is still open, then the menu closes.
                if (open) {
                    mainClick(getChildAt(0));
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemSize = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            itemSize = Math.max(itemSize, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        // Width holds the half circle plus half an item on each side: 2·radius + item. Height
        // holds the main button's half below the centre, the radius, and a whole item above. With
        // radius 300 px and item 150 px: 750 × 525.
        setMeasuredDimension(resolveSize(2 * radius + itemSize, widthMeasureSpec),
                resolveSize(radius + itemSize + itemSize / 2, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View main = getChildAt(0);
        int cx = (r - l) / 2;
        // The main button's centre sits at the bottom centre.
        int cy = (b - t) - main.getMeasuredHeight() / 2;
        layoutAround(main, cx, cy);
        int count = getChildCount() - 1;
        for (int i = 1; i <= count; i++) {
            // Items step by π/(count + 1), so none lands on the horizontal ends; 3 items sit at
            // 45°, 90° and 135°, from left to right.
            double angle = Math.PI * i / (count + 1);
            layoutAround(getChildAt(i), cx - (int) (radius * Math.cos(angle)), cy - (int) (radius * Math.sin(angle)));
        }
    }

    private static void layoutAround(View child, int cx, int cy) {
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        // Places the child with its centre at (cx, cy).
        child.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
    }

    /**
     * Opens the menu when it is closed and closes it when it is open: the main button turns, and
     * the items fly out of it or back into it.
     */
    public void mainClick(View view) {
        // State flips first; everything below reads the new state.
        open = !open;
        // Turns the passed view, normally the main button, 45° when open.
        view.animate().rotation(open ? 45 : 0).setDuration(DURATION).start();
        View main = getChildAt(0);
        float mainX = main.getLeft() + main.getWidth() / 2f;
        float mainY = main.getTop() + main.getHeight() / 2f;
        for (int i = 1; i < getChildCount(); i++) {
            final View item = getChildAt(i);
            // Offset from the item's laid-out centre to the main button's centre; layout positions
            // ignore translation, so this stays right while an item moves.
            float dx = mainX - (item.getLeft() + item.getWidth() / 2f);
            float dy = mainY - (item.getTop() + item.getHeight() / 2f);
            // Cancels a running animation so a fast second toggle starts from wherever the item
            // is.
            item.animate().cancel();
            if (open) {
                item.setVisibility(View.VISIBLE);
                item.setClickable(true);
                item.setTranslationX(dx);
                item.setTranslationY(dy);
                // Starts transparent on top of the main button, then moves out to its place.
                item.setAlpha(0f);
                item.animate().translationX(0).translationY(0).alpha(1f).setDuration(DURATION).withEndAction(null).start();
            } else {
                // Unclickable at once, so a tap during the close does nothing; the item is hidden
                // only when the animation ends.
                item.setClickable(false);
                item.animate().translationX(dx).translationY(dy).alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        item.setVisibility(View.GONE);
                    }
                }).start();
            }
        }
    }
}
