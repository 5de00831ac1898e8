/*
 * Wraps a list of RegionalBean entries in the project's ArrayAdapter base. The country screen
 * shown here lists its entries with GetProvinceAdapter instead.
 */
package com.melsarex.okaa.country;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melsarex.okaa.main.fragment.adapter.ArrayAdapter;
import com.melsarex.okaa.net.bean.RegionalBean;

import java.util.List;

public class GetCountryAdapter extends ArrayAdapter<RegionalBean> {

    /**
     * Hands the context and the backing list to the ArrayAdapter base.
     */
    public GetCountryAdapter(Context context, List<RegionalBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
