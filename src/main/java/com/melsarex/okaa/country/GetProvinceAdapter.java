/*
 * Turns each RegionalBean into a provice_item row that shows its name. The row has an arrow only
 * when the entry has further levels to drill into. It reuses recycled rows through a ViewHolder
 * kept in the view's tag. The country screen uses it for its country list.
 */
package com.melsarex.okaa.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.main.fragment.adapter.ArrayAdapter;
import com.melsarex.okaa.net.bean.RegionalBean;

import java.util.List;

public class GetProvinceAdapter extends ArrayAdapter<RegionalBean> {

    public GetProvinceAdapter(Context context, List<RegionalBean> list) {
        super(context, list);
    }


    /**
     * Builds the same adapter as the two-argument constructor.
     */
    public GetProvinceAdapter(Context context, List<RegionalBean> list, int type) {
        super(context, list);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            // A new row needs its views bound once by ButterKnife. Recycled rows skip this and
            // take the holder from their tag.
            convertView = LayoutInflater.from(ctx).inflate(R.layout.provice_item, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.tvProvince.setText(getItem(position).name);
        // Visibility is set in both cases because a recycled row may still have its arrow shown or
        // hidden from an earlier item. GONE also removes the arrow's space from the row.
        mViewHolder.ivArrow.setVisibility(getItem(position).hasNext ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Holds the bound child views so a recycled row does not look them up again.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_province)
        TextView tvProvince;
        @InjectView(R.id.iv_arrow)
        ImageView ivArrow;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
