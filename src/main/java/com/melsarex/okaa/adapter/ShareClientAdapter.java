/*
 * Builds the cells of a share grid, one per HashMap item, by reading the item's "name" value and
 * picking a label and an icon for one of six share targets. The needShow flag chooses between the
 * "show" and "normal" icon of each target. setNeedShow only stores the flag, so cells change the
 * next time getView binds them. Rows reuse a ViewHolder kept in the view's tag, with its views
 * bound through ButterKnife.
 */
package com.melsarex.okaa.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.main.fragment.adapter.ArrayAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ShareClientAdapter extends ArrayAdapter<HashMap> {

	private Context mCtx;
	private boolean needShow = false;

	public ShareClientAdapter(Context context, ArrayList<HashMap> data) {
		super(context, data);
		mCtx = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so the root layout parameters from the layout file are not
			// applied against the grid.
			convertView = mInflater.inflate(R.layout.share_grid_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// An item with no "name" entry makes get return null, and this equals call then throws a
		// NullPointerException. A name that matches none of the six branches sets nothing, so a
		// recycled cell keeps the label and icon of whatever item it showed before.
		if ((getItem(position)).get("name").equals("sina")) {
			holder.tvKey.setText(mCtx.getResources().getString(R.string.sina_text));
			if (needShow) {
				holder.clientNameIV.setImageResource(R.drawable.icon_sina_show);
			} else {
				holder.clientNameIV.setImageResource(R.drawable.icon_sina_normal);
			}
		} else if ((getItem(position)).get("name").equals("wechat")) {
			holder.tvKey.setText(mCtx.getResources().getString(R.string.we_chat_text));
			if (needShow) {
				holder.clientNameIV.setImageResource(R.drawable.icon_weichat_show);
			} else {
				holder.clientNameIV.setImageResource(R.drawable.icon_wechat_normal);
			}
		} else if ((getItem(position)).get("name").equals("friends")) {
			holder.tvKey.setText(mCtx.getResources().getString(R.string.we_chat_circle));
			if (needShow) {
				holder.clientNameIV.setImageResource(R.drawable.icon_friends_show);
			} else {
				holder.clientNameIV.setImageResource(R.drawable.icon_friends_normal);
			}
		} else if ((getItem(position)).get("name").equals("qq")) {
			holder.tvKey.setText(mCtx.getResources().getString(R.string.qq_text));
			if (needShow) {
				holder.clientNameIV.setImageResource(R.drawable.icon_qq_show);
			} else {
				holder.clientNameIV.setImageResource(R.drawable.icon_qq_normal);
			}
		} else if ((getItem(position)).get("name").equals("qzone")) {
			holder.tvKey.setText(mCtx.getResources().getString(R.string.qq_space));
			if (needShow) {
				holder.clientNameIV.setImageResource(R.drawable.icon_qzone_show);
			} else {
				holder.clientNameIV.setImageResource(R.drawable.icon_qzone_normal);
			}
		} else if ((getItem(position)).get("name").equals("facebook")) {
			// Only this label is a literal string rather than a string resource.
			holder.tvKey.setText("Facebook");
			if (needShow) {
				holder.clientNameIV.setImageResource(R.drawable.icon_facebook_show);
			} else {
				holder.clientNameIV.setImageResource(R.drawable.icon_facebook_normal);
			}

		}
		return convertView;
	}

	public boolean isNeedShow() {
		return needShow;
	}

	public void setNeedShow(boolean needShow) {
		this.needShow = needShow;
	}

	static class ViewHolder {
		@InjectView(R.id.tv_client)
		TextView tvKey;
		@InjectView(R.id.clientNameIV)
		ImageView clientNameIV;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
