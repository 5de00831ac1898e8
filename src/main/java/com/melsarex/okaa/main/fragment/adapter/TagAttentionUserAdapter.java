/*
 * Shows followed users as head images in a RecyclerView and opens MeActivity for the tapped user.
 * onCreateViewHolder hands the current click listener to each new PersonViewHolder, and
 * onBindViewHolder only reloads the image for the position. As an inner class, the holder reads
 * the adapter's mDatas and mContext at tap time.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.MeActivity;
import com.melsarex.okaa.R;
import com.melsarex.okaa.net.bean.AttentionUserInfoBean;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TagAttentionUserAdapter extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Copied into each holder when it is created, so setOnItemClickListener must be called before
	 * the list creates holders; holders made earlier keep the old listener.
	 */
	private OnItemClickListener mOnItemClickListener;
	private LayoutInflater mInflater;
	private List<AttentionUserInfoBean> mDatas;
	private Context mContext;
	private String[] mArrayStatusString;
	private DisplayImageOptions displayImageOptions;
	private ImageLoader imageLoader;

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	// 获取数据，初始化参数
	public TagAttentionUserAdapter(Context context, List<AttentionUserInfoBean> datas) {
		mInflater = LayoutInflater.from(context);
		mDatas = datas;
		mContext = context;
		// A null list becomes an empty one, so getItemCount returns 0 instead of failing.
		if (mDatas == null) {
			mDatas = new ArrayList<AttentionUserInfoBean>();
		}
		// 图片缓存
		imageLoader = ImageLoader.getInstance();
		// 圆形image的图片的配置
		displayImageOptions = Options.getListCirCleOptions();
	}

	// 返回数据数量
	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	// 创建view
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Passing parent with attachToRoot false applies the item's layout params from the parent
		// without adding the view; RecyclerView attaches it itself.
		View view = mInflater.inflate(R.layout.tag_attention_user_item, parent, false);
		PersonViewHolder holder = new PersonViewHolder(view, mOnItemClickListener);
		return holder;
	}

	// 绑定不同view的数据
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only creates PersonViewHolder.
		bindData((PersonViewHolder) holder, position);
	}

	private void bindData(PersonViewHolder holder, int position) {
		imageLoader.displayImage(String.valueOf(mDatas.get(position)
				.getHeadUrl()), holder.iv_user, displayImageOptions);
	}

	// 设置点击事件接口定义
	public interface OnItemClickListener {
		public void onItemClick(View view, int postion);
	}

	// 使用recyclerview.Holder创建item
	public final class PersonViewHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.iv_user)
		ImageView iv_user;

		private OnItemClickListener mVHOnItemClickListener;

		public PersonViewHolder(View itemView,
                                OnItemClickListener mOnItemClickListener) {
			super(itemView);
			// inject
			ButterKnife.inject(this, itemView);
			mVHOnItemClickListener = mOnItemClickListener;
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is told first and gets whatever getAdapterPosition reports; the
					// check below only stops the list lookup when the item is no longer in the
					// adapter.
					if (mVHOnItemClickListener != null) {
						mVHOnItemClickListener.onItemClick(v,getAdapterPosition());
					}
					if (getAdapterPosition() == RecyclerView.NO_POSITION) {
						return;
					}
					Bundle mBundle = new Bundle();
					// The position is read at tap time, so after insertions or removals the id
					// still comes from the item now shown.
					mBundle.putInt("userId", mDatas.get(getAdapterPosition()).getUserId());
					Util.startActivity(mContext, MeActivity.class, mBundle);
				}
			});
		}
	}
}
