/*
 * Renders a ranked list of tags. Each row shows "<rank>. <tag name>" and the tag's collect count
 * followed by a localized suffix. The first three rows get their own background and count-text
 * colors. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.net.bean.GetHotTagOrWeekTagBean;

import java.util.List;

public class ListLabelAdapter extends ArrayAdapter<GetHotTagOrWeekTagBean> {
	public ListLabelAdapter(Context ctx, List<GetHotTagOrWeekTagBean> l) {
		super(ctx, l);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A holder is created only for a freshly inflated row; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.poi_ad_list_item_layout,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Restores the default background before the position checks, because a recycled row may
		// still carry a top-three background.
		holder.tvCount.setVisibility(View.VISIBLE);
		holder.tvLiLabel.setBackgroundResource(R.drawable.checked_bg);
		// Positions 0, 1 and 2 each pick their own background drawable and count color; later
		// positions keep the defaults set above.
		if (position == 0) {
			holder.tvCount.setVisibility(View.VISIBLE);
			holder.tvCount.setTextColor(ctx.getResources().getColor(R.color.c17));
			holder.tvLiLabel.setBackgroundResource(R.drawable.color_bg3);
		} else if (position == 1) {
			holder.tvLiLabel.setBackgroundResource(R.drawable.color_bg1);
			holder.tvCount.setVisibility(View.VISIBLE);
			holder.tvCount.setTextColor(ctx.getResources().getColor(R.color.c19));
		} else if (position == 2) {
			holder.tvLiLabel.setBackgroundResource(R.drawable.color_bg2);
			holder.tvCount.setVisibility(View.VISIBLE);
			holder.tvCount.setTextColor(ctx.getResources().getColor(R.color.c20));
		}
		// The rank is one-based, so position 0 shows "1. name" and position 4 shows "5. name".
		holder.tvLiLabel.setText((position + 1) + ". "
		+ getItem(position).getTagName());
		holder.tvCount.setText(getItem(position).getCollectCount() + ctx.getString(R.string.attention));
		return convertView;
	}

	/**
	 * Fields are package-private so the injector class in the same package can assign and clear
	 * them.
	 */
	static class ViewHolder {
		@InjectView(R.id.tv_li_label)
		TextView tvLiLabel;
		@InjectView(R.id.tv_count)
		TextView tvCount;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
