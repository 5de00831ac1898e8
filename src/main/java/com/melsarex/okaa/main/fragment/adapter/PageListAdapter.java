/*
 * Lists groups of works, one group per row: the first work fills the big card and titles the row,
 * and up to two more fill the small cards. getView reuses a recycled row's holder through the view
 * tag, rebinds all three cards, and sets new click listeners that open WorkDetailActivity1 with
 * the tapped work's id. Each group must hold at least one work, since index 0 is read without a
 * check.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.WorkDetailActivity1;
import com.melsarex.okaa.net.bean.ChoiceWorkBean;
import com.melsarex.okaa.util.Util;
import com.melsarex.okaa.widget.ChildViewGroup;

import java.util.List;

public class PageListAdapter extends ArrayAdapter<List<ChoiceWorkBean>> {
	/**
	 * Kept for starting the detail activity from the click listeners; the inflater comes from the
	 * superclass.
	 */
	private Context mContext;

	public PageListAdapter(Context context, List<List<ChoiceWorkBean>> list) {
		super(context, list);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row gets a holder stored as its tag; a recycled row carries the holder from an
		// earlier call, so every field below is overwritten on each bind.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.page_lv_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final List<ChoiceWorkBean> mChoiceWorkBeans = getItem(position);

		// The guide language is appended only when it is non-null and non-empty: channel "Art"
		// with language "EN" gives "Art · EN", with an empty language just "Art".
		if (mChoiceWorkBeans.get(0).getGuideLanguage() != null && !mChoiceWorkBeans.get(0).getGuideLanguage().equals("")) {
			holder.tvTitle.setText(mChoiceWorkBeans.get(0).getChannelName() + " · " + mChoiceWorkBeans.get(0).getGuideLanguage());
		} else {
			holder.tvTitle.setText(mChoiceWorkBeans.get(0).getChannelName());
		}
		holder.cvBig.bindData(mChoiceWorkBeans.get(0));
		// Groups with fewer than three works hide the unused small cards, which a recycled row
		// may have bound.
		if (mChoiceWorkBeans.size() > 1) {
			holder.cvSmall.setVisibility(View.VISIBLE);
			holder.cvSmall.bindData(mChoiceWorkBeans.get(1));
		} else {
			// INVISIBLE keeps the card's space in the layout, unlike GONE.
			holder.cvSmall.setVisibility(View.INVISIBLE);
		}
		if (mChoiceWorkBeans.size() > 2) {
			holder.cvSmallOther.setVisibility(View.VISIBLE);
			holder.cvSmallOther.bindData(mChoiceWorkBeans.get(2));
		} else {
			holder.cvSmallOther.setVisibility(View.INVISIBLE);
		}

		// Listeners are replaced on every bind and capture this call's group, so a recycled row's
		// cards open the current group's works and not an earlier one's.
		holder.cvBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle mBundle = new Bundle();
				mBundle.putInt("entrytype", 1);
				mBundle.putInt("workid", mChoiceWorkBeans.get(0).getWorkId());
				Util.startActivity(mContext, WorkDetailActivity1.class,mBundle);
			}
		});

		holder.cvSmall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle mBundle = new Bundle();
				mBundle.putInt("entrytype", 1);
				// Reads index 1 only when tapped; a group with one work ignores the tap.
				if (mChoiceWorkBeans.size() < 2) return;
				mBundle.putInt("workid", mChoiceWorkBeans.get(1).getWorkId());
				Util.startActivity(mContext, WorkDetailActivity1.class,mBundle);
			}
		});

		holder.cvSmallOther.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle mBundle = new Bundle();
				mBundle.putInt("entrytype", 1);
				// Same guard as the middle card: a group with fewer than three works ignores the
				// tap.
				if (mChoiceWorkBeans.size() < 3) return;
				mBundle.putInt("workid", mChoiceWorkBeans.get(2).getWorkId());
				Util.startActivity(mContext, WorkDetailActivity1.class,mBundle);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.tv_title)
		TextView tvTitle;
		@InjectView(R.id.cv_big)
		ChildViewGroup cvBig;
		@InjectView(R.id.cv_small)
		ChildViewGroup cvSmall;
		@InjectView(R.id.cv_small_other)
		ChildViewGroup cvSmallOther;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
