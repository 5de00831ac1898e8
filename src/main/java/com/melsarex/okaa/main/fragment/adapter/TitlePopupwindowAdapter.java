/*
 * Shows a String array as rows of title_popupwindow_item, each row's root view being the TextView
 * that holds one title.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsarex.okaa.R;

import java.util.Arrays;

/**
 * The titles of a title bar's drop-down list, one row each.
 */
public class TitlePopupwindowAdapter extends ArrayAdapter<String> {

    public TitlePopupwindowAdapter(Context ctx, String[] titles) {
        super(ctx, Arrays.asList(titles));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.title_popupwindow_item, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
