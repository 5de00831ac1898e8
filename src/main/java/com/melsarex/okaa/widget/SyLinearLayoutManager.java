package com.melsarex.okaa.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The layout manager of the RecyclerViews that sit inside scrolling parents. A wrap_content
 * RecyclerView wraps its items with it: LinearLayoutManager measures them itself (auto-measure).
 */
public class SyLinearLayoutManager extends LinearLayoutManager {

    public SyLinearLayoutManager(Context context) {
        // Vertical orientation, as LinearLayoutManager(Context) sets.
        super(context);
    }
}
