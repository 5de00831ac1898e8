package com.melsarex.okaa.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a gap of the given size in px between neighbouring items of a RecyclerView.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no offset, so the gaps fall only between items; a view without an
        // adapter position (-1) gets none either.
        if (parent.getChildAdapterPosition(view) > 0) {
            // Gap on the leading side along the scroll direction: left in horizontal lists, top
            // otherwise.
            if (parent.getLayoutManager().canScrollHorizontally()) {
                outRect.left = space;
            } else {
                outRect.top = space;
            }
        }
    }
}
