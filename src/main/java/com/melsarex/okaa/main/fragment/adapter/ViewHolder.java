/*
 * Holds 26 views of one item layout in fields that ButterKnife.inject fills from the given view
 * when the constructor runs; its injector writes these fields directly.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.widget.ChildViewGroup;

/**
 * Distinct from the nested ViewHolder classes in PageListAdapter and ProjectAdapter, which shadow
 * this name inside those adapters.
 */
public class ViewHolder{
	@InjectView(R.id.iv_user)
	public ImageView ivUser;
	@InjectView(R.id.tv_name)
	public TextView tvName;
	@InjectView(R.id.tv_time_and_from)
	public TextView tvTimeAndFrom;
	@InjectView(R.id.tv_time)
	public TextView tvTime;
	@InjectView(R.id.tv_work_see)
	public TextView tvWorkSee;
	@InjectView(R.id.tv_location)
	public TextView tvLocation;
	@InjectView(R.id.iv_icon)
	public ImageView ivIcon;
	@InjectView(R.id.tv_image_lb)
	public TextView tvImageLb;
	@InjectView(R.id.recycler_view_other_person_zan)
	public RecyclerView recyclerViewOtherPersonZan;
	@InjectView(R.id.tv_zan_total)
	public TextView tvZanTotal;
	@InjectView(R.id.layout_label)
	public LinearLayout layoutLabel;
	@InjectView(R.id.layout_zan)
	public LinearLayout layoutZan;
	@InjectView(R.id.layout_collection)
	public LinearLayout layoutCollection;
	@InjectView(R.id.layout_share)
	public LinearLayout layoutShare;
	@InjectView(R.id.cb_collection)
	public CheckBox cbCollection;
	@InjectView(R.id.cb_zan)
	public CheckBox cbZan;
	@InjectView(R.id.iv_video_play)
	public ImageView ivVideoPlay;
	@InjectView(R.id.layout_comment)
	public LinearLayout layoutComment;
	@InjectView(R.id.layout_comment_more)
	public LinearLayout layoutCommentMore;
	@InjectView(R.id.tv_comment_tip)
	public TextView tvCommentTip;
	@InjectView(R.id.tv_tj)
	public TextView tvTj;
	@InjectView(R.id.tv_see_comment)
	public TextView tvSeeComment;
	@InjectView(R.id.view_line_end)
	public View viewEnd;
	@InjectView(R.id.view_line_start)
	public View viewStart;
	@InjectView(R.id.ll_comment)
	public LinearLayout llComment;
	/**
	 * Unlike the other fields, cvSmall has package access, so only code in this package can read
	 * it.
	 */
	@InjectView(R.id.cv_small)
	ChildViewGroup cvSmall;

	/**
	 * Injection runs here, so the fields are usable as soon as the holder exists; the view must
	 * contain every annotated id, or the first missing one stops injection.
	 */
	public ViewHolder(View view) {
		ButterKnife.inject(this,view);
	}
}
