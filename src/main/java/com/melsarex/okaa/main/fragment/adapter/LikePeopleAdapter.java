/*
 * Lists people from LikePeopleBean items, each row with a round avatar, a work and attention count
 * line, and an attention toggle button. bindData fills the row for its position and sets two
 * handlers: the avatar opens MeActivity for that user, and the button sends an add or remove
 * request through HttpManager. The Observer callback restyles the button and flips the bean's
 * attention flag only after a successful AddOrDelAttentionResponse. Because of that, a later
 * rebind shows the same state the button does. Failed or null responses go to ErrorResponseUtil.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.MeActivity;
import com.melsarex.okaa.R;
import com.melsarex.okaa.net.bean.LikePeopleBean;
import com.melsarex.okaa.net.core.HttpManager;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.core.Observer;
import com.melsarex.okaa.net.response.AddOrDelAttentionResponse;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.util.ErrorResponseUtil;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LikePeopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<LikePeopleBean> mDatas;
    private String mArrayStatusString[];
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayImageOptions;
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * A null list is replaced by an empty one, so getItemCount and bindData never read null.
     */
    public LikePeopleAdapter(Context context, List<LikePeopleBean> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        mContext = context;
        if (mDatas == null) {
            mDatas = new ArrayList<LikePeopleBean>();
        }
        imageLoader = ImageLoader.getInstance();
		displayImageOptions = Options.getListCirCleOptions();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.dynamic_likepeople_item, parent, false);
        PersonViewHolder holder = new PersonViewHolder(view, mOnItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindData((PersonViewHolder) holder, position);
    }

    private void bindData(final PersonViewHolder holder, final int position ) {
    	imageLoader.displayImage(String.valueOf(mDatas.get(position).getHeadUrl()), holder.iv_user, displayImageOptions);
    	// The user_work_num format receives the work count first and the attention count second.
    	holder.userWorkNumTV.setText(String.format(mContext.getString(R.string.user_work_num), mDatas.get(position).getWorkCount(),mDatas.get(position).getAttentionCount()));
    	// Both branches set text, color and background, so a recycled holder never keeps the other
    	// row's style.
    	if (mDatas.get(position).isAttention()) {
    		holder.btn_attention.setText(R.string.attentioned);
    		holder.btn_attention.setTextColor(Color.parseColor("#aaaaaa"));
    		holder.btn_attention.setBackgroundResource(R.drawable.btn_attentioned_bg_shape);
    	} else {
    		holder.btn_attention.setText(R.string.attention);
    		holder.btn_attention.setTextColor(Color.parseColor("#ffffff"));
    		holder.btn_attention.setBackgroundResource(R.drawable.btn_attention_bg_shape);
    	}
    	holder.iv_user.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle mBundle1 = new Bundle();
				// MeActivity receives the user id under the key userId.
				mBundle1.putInt("userId", mDatas.get(position).getUserId());
				Util.startActivity(mContext, MeActivity.class, mBundle1);
			}
		});
    	holder.btn_attention.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The bean's current flag picks the request. A flag of true sends 0 and, on
				// success, flips the flag to false. A flag of false sends 1 and flips it to true.
				if (mDatas.get(position).isAttention()) {
					HttpManager.getInstance().addOrDelAttention(mContext, 0, mDatas.get(position).getUserId(), new Observer() {

						@Override
						public void update(Observable o,
								BaseResponse response) throws Exception {
							// Success needs a non-null response with errorCode and getCode both
							// 200. A successful response of another class changes nothing.
							if (response != null
									&& response.errorCode == 200
									&& response.getCode() == 200) {

								if (response instanceof AddOrDelAttentionResponse) {
									ToastManager.showShort(mContext, R.string.operation_is_successful);
									holder.btn_attention.setText(R.string.attention);
									holder.btn_attention.setTextColor(Color.parseColor("#ffffff"));
									holder.btn_attention.setBackgroundResource(R.drawable.btn_attention_bg_shape);
									// Updating the bean keeps the next bind of this position
									// consistent with the restyled button.
									mDatas.get(position).setAttention(false);
								}
							}
							else {
								ErrorResponseUtil.showErrorMessage(mContext, response);
							}
						}

					});

				}else {
					HttpManager.getInstance().addOrDelAttention(mContext, 1, mDatas.get(position).getUserId(), new Observer() {

						@Override
						public void update(Observable o,
								BaseResponse response) throws Exception {
							// Same success test as the removal path. Here a success marks the bean
							// as attended and applies the attentioned style.
							if (response != null
									&& response.errorCode == 200
									&& response.getCode() == 200) {

								if (response instanceof AddOrDelAttentionResponse) {
									ToastManager.showShort(mContext, R.string.operation_is_successful);
									holder.btn_attention.setText(R.string.attentioned);
									holder.btn_attention.setTextColor(Color.parseColor("#aaaaaa"));
									holder.btn_attention.setBackgroundResource(R.drawable.btn_attentioned_bg_shape);
									mDatas.get(position).setAttention(true);
								}
							}
							else {
								ErrorResponseUtil.showErrorMessage(mContext, response);
							}
						}

					});
					
				}
			}
		});
    }

    public final class PersonViewHolder extends RecyclerView.ViewHolder {
        private OnItemClickListener mVHOnItemClickListener;

        @InjectView(R.id.iv_user) ImageView iv_user;
        @InjectView(R.id.btn_attention) TextView btn_attention;
        @InjectView(R.id.userWorkNumTV) TextView userWorkNumTV;
  
        /**
         * The views are filled from the row by ButterKnife.inject. The listener is stored on the
         * holder.
         */
        public PersonViewHolder(View itemView, OnItemClickListener mOnItemClickListener) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            mVHOnItemClickListener = mOnItemClickListener;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
