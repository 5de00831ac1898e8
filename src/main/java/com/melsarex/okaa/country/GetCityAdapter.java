/*
 * Turns each CityChildBean into a row of the city_item layout that shows only the city name. It
 * reuses recycled row views through a ViewHolder stored in the view's tag.
 */
package com.melsarex.okaa.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.main.fragment.adapter.ArrayAdapter;
import com.melsarex.okaa.net.bean.CityChildBean;

import java.util.List;

public class GetCityAdapter extends ArrayAdapter<CityChildBean> {
    public GetCityAdapter(Context context, List<CityChildBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means the row is not attached here; ListView adds it
            // after getView returns.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.city_item, null);
            ViewHolder mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }

        // Both new and recycled rows reach this point with their holder in the tag, so one path
        // can bind the text.
        ViewHolder mViewHolder = (ViewHolder) convertView.getTag();
        mViewHolder.tvCity.setText(getItem(position).getCityName());
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_title)
        TextView tvCity;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
