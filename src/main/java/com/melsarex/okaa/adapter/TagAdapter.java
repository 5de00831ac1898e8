/*
 * A DisListAdapter that can hold a tip view that is shown only while the list is empty: each
 * notifyDataSetChanged call sets it VISIBLE when getCount is zero and GONE otherwise, then
 * notifies as usual.
 */
package com.melsarex.okaa.adapter;

import android.content.Context;
import android.view.View;

import com.melsarex.okaa.main.fragment.adapter.DisListAdapter;

import java.util.List;

public class TagAdapter extends DisListAdapter {
	private View tipView;

	public TagAdapter(Context context, List data) {
		super(context, data);
	}

	public TagAdapter(Context context, List data, View showView) {
		super(context, data);
		this.tipView = showView;
	}

	@Override
	public void notifyDataSetChanged() {
		if (this.tipView != null) {
			this.tipView.setVisibility((getCount() == 0) ? View.VISIBLE
					: View.GONE);
		}
		super.notifyDataSetChanged();
	};
}
