/*
 * Shows the name of each nearby place, one row per place, taken from the list given at
 * construction.
 */
package com.melsarex.okaa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.melsarex.okaa.R;
import com.melsarex.okaa.main.fragment.adapter.ArrayAdapter;

import java.util.List;

/**
 * The places found near a location, one name a row.
 */
public class PoiAddressAdapter extends ArrayAdapter<PoiInfo> {

    public PoiAddressAdapter(Context ctx, List<PoiInfo> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows passed back by the list are reused. The row layout's root must be the TextView, as
        // the cast below assumes.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.poi_address_item, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).name);
        return convertView;
    }
}
