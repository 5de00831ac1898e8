/*
 * Shows tags in a RecyclerView, each row with the tag logo loaded by the shared ImageLoader and
 * the tag name. onCreateViewHolder inflates page_rv_item and builds a PersonViewHolder, which owns
 * all click handling. onBindViewHolder only fills the image and text. A click first notifies the
 * optional listener. It then either sends a logged-out user to the login screen with a toast, or
 * opens the tag screen with the tag id and name.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.NewLoginActivity;
import com.melsarex.okaa.R;
import com.melsarex.okaa.TagActivity1;
import com.melsarex.okaa.net.bean.TagOrderBean;
import com.melsarex.okaa.util.LoginUtils;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<TagOrderBean> mDatas;
    private String mArrayStatusString[];
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayImageOptions;
    /**
     * Holders receive the listener when they are created, so holders built before this call keep
     * the earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * A null list is replaced by an empty one, so getItemCount and bindData never read null.
     */
    public LabelAdapter(Context context, List<TagOrderBean> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mContext = context;
        if (mDatas == null) {
            mDatas = new ArrayList<TagOrderBean>();
        }
        imageLoader = ImageLoader.getInstance();
		displayImageOptions = Options.getListOptions();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.page_rv_item, parent, false);
        PersonViewHolder holder = new PersonViewHolder(view, mOnItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindData((PersonViewHolder) holder, position);
    }

    private void bindData(final PersonViewHolder holder, final int position ) {
    	// The logo is passed through String.valueOf, so the loader always receives a String.
    	imageLoader.displayImage(String.valueOf(mDatas.get(position).getTagLogo()), holder.ivBg, displayImageOptions);
		// An empty tag name clears the title, so a recycled holder shows no other tag.
		if(!TextUtils.isEmpty(mDatas.get(position).getTagName())){
			// A name of travel is shown as #travel.
			holder.tvTitle.setText("#"+mDatas.get(position).getTagName());
		} else {
			holder.tvTitle.setText("");
		}
    }

    public final class PersonViewHolder extends RecyclerView.ViewHolder {
        private OnItemClickListener mVHOnItemClickListener;
		
		@InjectView(R.id.iv_bg) ImageView ivBg;
		@InjectView(R.id.tv_title) TextView tvTitle;
		
  
        public PersonViewHolder(View itemView, OnItemClickListener mOnItemClickListener) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            mVHOnItemClickListener = mOnItemClickListener;
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mVHOnItemClickListener != null) {
                        // The listener gets getAdapterPosition unchecked, which is NO_POSITION
                        // (-1) while the row has no current position. It runs whether or not the
                        // user is logged in.
                        mVHOnItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                   if(!LoginUtils.isLogin()){
            			Log.i("MainActivity", "Login");
            			Util.startActivity(mContext, NewLoginActivity.class);
						ToastManager.showShort(mContext, R.string.no_login_tip);
            		}else if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    	Bundle mBundle = new Bundle();
                    	
                    	// The tag screen receives the tag id and name under the keys tagId and
                    	// tagName.
                    	mBundle.putInt("tagId", mDatas.get(getAdapterPosition()).getTagId());
                    	mBundle.putString("tagName", mDatas.get(getAdapterPosition()).getTagName());
    					Util.startActivity(mContext, TagActivity1.class, mBundle);
            		}

                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
