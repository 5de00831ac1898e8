/*
 * Builds a bar with a centred, clickable title and a popup that holds a list. Tapping the title
 * toggles the popup below the whole bar. The adapter and item listener go straight to the list, so
 * item clicks reach the caller. The popup stays open until a title tap, dismissTitlePopupwindow or
 * a touch outside it closes it.
 */
package com.melsarex.okaa.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A title bar whose title opens a drop-down list of titles; the caller's item listener hears the
 * choice. Popup window mode 0 makes the list as wide as the bar, any other mode as wide as the
 * title.
 */
public class PopupActionBar extends RelativeLayout {

    private final TextView titleView;
    private final ListView listView;
    private final PopupWindow popupWindow;
    private int popupWindowMode = 0;

    public PopupActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(0xff333333);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleView, lp);

        listView = new ListView(context);
        listView.setBackgroundColor(0xffffffff);
        // The last argument makes the popup focusable, so it takes key input; the width given here
        // is replaced before each show.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        popupWindow.setOutsideTouchable(true);
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    // The width is recomputed on each open, because view widths are known only
                    // after layout and can change between opens.
                    popupWindow.setWidth(popupWindowMode == 0 ? getWidth() : titleView.getWidth());
                    // The x offset counts from the bar's left edge. Outside mode 0, a 200 px title
                    // whose left is 140 gets a 200 px list starting at x 140.
                    popupWindow.showAsDropDown(PopupActionBar.this, popupWindowMode == 0 ? 0 : titleView.getLeft(), 0);
                }
            }
        });
    }

    public void setTitleAdapter(ListAdapter adapter, String title) {
        listView.setAdapter(adapter);
        setTitle(title);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setTitle(String title) {
        // A space and a down-pointing triangle mark the title as a drop-down; a null title shows
        // as the word null.
        titleView.setText(title + " \u25BE");
    }

    public void dismissTitlePopupwindow() {
        popupWindow.dismiss();
    }

    public void setPopupWindowMode(int mode) {
        popupWindowMode = mode;
    }
}
