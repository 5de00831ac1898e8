/*
 * Shows one SpecialBean per row: getView reuses a recycled row's holder from the view tag, loads
 * the bean's image through the shared ImageLoader, and writes the bean's name and search count.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.net.bean.SpecialBean;
import com.melsarex.okaa.util.Options;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProjectAdapter extends ArrayAdapter<SpecialBean> {

	/**
	 * The list must hold SpecialBean objects; with the raw type a mismatch only surfaces when
	 * getView uses getItem's result.
	 */
	public ProjectAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.main_project_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SpecialBean mSpecialBean = getItem(position);
		ImageLoader.getInstance().displayImage(mSpecialBean.getSpecialImgUrl(), holder.iv, Options.getRoundConnerPhotoOptions());
		holder.tvProjectShow.setText(mSpecialBean.getSpecialName());
		// Concatenation turns the count into a string, so the text overload of setText is used.
		holder.tvWorkSee.setText(mSpecialBean.getSearchCount() + "");
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.iv)
		ImageView iv;
		@InjectView(R.id.tv_project_show)
		TextView tvProjectShow;
		@InjectView(R.id.tv_work_see)
		TextView tvWorkSee;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
