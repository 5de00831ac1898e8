/*
 * Shows a list of users, each with an avatar, a nickname, work and fan counts, and a follow button
 * whose look depends on the item's isAttention string. Tapping the avatar opens MeActivity for
 * that user id. Tapping the button sends a follow or unfollow request through HttpManager, and a
 * successful AddOrDelAttentionResponse flips the item's isAttention value and the button in place
 * without rebinding the row. Rows reuse a ViewHolder stored in the view's tag.
 */
package com.melsarex.okaa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.MeActivity;
import com.melsarex.okaa.R;
import com.melsarex.okaa.main.fragment.adapter.ArrayAdapter;
import com.melsarex.okaa.net.bean.AttentionUserInfoBean;
import com.melsarex.okaa.net.core.HttpManager;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.core.Observer;
import com.melsarex.okaa.net.response.AddOrDelAttentionResponse;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserListAdapter extends ArrayAdapter<AttentionUserInfoBean> {

	private Context mContext;

	public UserListAdapter(Context context, List data) {
		super(context, data);
		this.mContext = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			// Inflating against parent without attaching it keeps the row's layout parameters from
			// the layout file, while the list adds the view itself.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_list_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(getItem(position).getNickName());
		// The counts arrive as strings and go through Integer.parseInt before formatting, so a
		// value such as "12" shows as 12, but a null or non-numeric value throws a
		// NumberFormatException from getView.
		holder.tv_worknums.setText(String.format(mContext.getString(R.string.label_work_num), Integer.parseInt(getItem(position).getWorkCount())));
		holder.tv_fannums.setText(String.format(mContext.getString(R.string.label_fans_num), Integer.parseInt(getItem(position).getUserSlaveCount())));
		ImageLoader.getInstance().displayImage(getItem(position).getHeadUrl(), holder.iv_user, Options.getListCirCleOptions());
		// A null or "0" isAttention means not followed and gives the white-text follow button; any
		// other value, such as "1", shows the grey followed state.
		if (getItem(position).getIsAttention() == null || (getItem(position).getIsAttention() != null && getItem(position).getIsAttention().equals("0"))) {
			Log.i("未关注++++", getItem(position).getUserId() + "-----------" + getItem(position).getIsAttention());
			holder.btn_attention.setText(R.string.attention);
			holder.btn_attention.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.btn_attention.setBackgroundResource(R.drawable.btn_attention_bg_shape);
		} else {
			holder.btn_attention.setText(R.string.attentioned);
			holder.btn_attention.setTextColor(Color.parseColor("#aaaaaa"));
			holder.btn_attention.setBackgroundResource(R.drawable.btn_attentioned_bg_shape);
		}

		// Listeners are set again on every bind, so the clicks on a recycled row use the current
		// position rather than the one the row was built for.
		holder.iv_user.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("userId", getItem(position).getUserId());
				Util.startActivity(mContext, MeActivity.class, bundle);

			}
		});

		holder.btn_attention.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The request flag is the reverse of the current state: an item whose isAttention
				// is null or "0" sends 1, to follow, and any other value sends 0.
				int isAttention = 0;
				if (getItem(position).getIsAttention() == null || (getItem(position).getIsAttention() != null && getItem(position).getIsAttention().equals("0"))) {
					isAttention = 1;
				}
				HttpManager.getInstance().addOrDelAttention(mContext, isAttention, getItem(position).getUserId(), new Observer() {
					@Override
					public void update(Observable observable, BaseResponse data) throws Exception {

						// Success needs both errorCode and getCode to equal 200. A null response
						// also goes to ErrorResponseUtil, which receives data unchanged.
						if (data == null || data.errorCode != 200 || !(data.getCode() == 200)) {
							ErrorResponseUtil.showErrorMessage(mContext, data);
							return;
						}

						if (data instanceof AddOrDelAttentionResponse) {
							ToastManager.showShort(mContext, R.string.operation_is_successful);
							// The state is flipped from the item's value at response time and
							// written back to the item, so the next bind of this row shows the
							// same state as the button does now.
							if (getItem(position).getIsAttention() != null && !getItem(position).getIsAttention().equals("0")) {
								getItem(position).setIsAttention("0");
								holder.btn_attention.setText(R.string.attention);
								holder.btn_attention.setTextColor(mContext.getResources().getColor(R.color.white));
								holder.btn_attention.setBackgroundResource(R.drawable.btn_attention_bg_shape);
							} else {
								getItem(position).setIsAttention("1");
								holder.btn_attention.setText(R.string.attentioned);
								holder.btn_attention.setTextColor(Color.parseColor("#aaaaaa"));
								holder.btn_attention.setBackgroundResource(R.drawable.btn_attentioned_bg_shape);

							}
						}
					}
				});

			}
		});
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.iv_user)
		ImageView iv_user;
		@InjectView(R.id.tv_name)
		TextView tv_name;
		@InjectView(R.id.tv_worknums)
		TextView tv_worknums;
		@InjectView(R.id.tv_fannums)
		TextView tv_fannums;
		@InjectView(R.id.btn_attention)
		TextView btn_attention;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
