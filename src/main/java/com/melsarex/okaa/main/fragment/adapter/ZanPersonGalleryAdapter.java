/*
 * Feeds a RecyclerView with one round avatar per AdmireUserBean, loaded through the shared
 * ImageLoader with circle list options. onCreateViewHolder inflates a row and builds a
 * PersonViewHolder. That holder's click handler first reports the tap to any OnItemClickLitener it
 * was given, then picks a screen. A logged-out user goes to login. The logged-in user's own avatar
 * opens UserInForActivity from MainActivity, or returns to MainActivity with toMe=1 from anywhere
 * else. Any other avatar opens PersonActivity with that userId. The data list is held by
 * reference, so outside changes appear after a notify call.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.MainActivity;
import com.melsarex.okaa.NewLoginActivity;
import com.melsarex.okaa.PersonActivity;
import com.melsarex.okaa.R;
import com.melsarex.okaa.UserInForActivity;
import com.melsarex.okaa.net.bean.AdmireUserBean;
import com.melsarex.okaa.util.GlobalInfo;
import com.melsarex.okaa.util.LoginUtils;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.ToastManager;
import com.melsarex.okaa.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ZanPersonGalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	private LayoutInflater mInflater;
	private List<AdmireUserBean> mDatas;
	private int step;

	Context context;

	public ZanPersonGalleryAdapter(Context context, List<AdmireUserBean> datas)
	{
		mInflater = LayoutInflater.from(context);
		this.context =  context;
		mDatas = datas;
		// A null list is replaced by an empty one, so getItemCount and bindData never see null; a
		// non-null list is kept as given, not copied.
		if (mDatas == null) {
			mDatas = new ArrayList<AdmireUserBean>();
		}
		imageLoader = ImageLoader.getInstance();
		displayImageOptions = Options.getListCirCleOptions();
	}

	 /** 自定义的点击事件，传入对应的View和position */
	public interface OnItemClickLitener
	{
	    void onItemClick(View view, int position);
	}

	/**
	 * Handed to each holder when it is created, so a listener set after rows exist only reaches
	 * holders built later.
	 */
	private OnItemClickLitener mOnItemClickLitener;
	
	private DisplayImageOptions displayImageOptions;
	private ImageLoader imageLoader;

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
	{
	    this.mOnItemClickLitener = mOnItemClickLitener;
	}
	
	private int getStep() {
		return step;
	}

	/**
	 * Stores step and calls notifyDataSetChanged so every visible row is rebound.
	 */
	public void setStep(int step) {
		this.step = step;
		notifyDataSetChanged();
	}
	
	private String[] mArrayStatusString;

	
	@Override
	public int getItemCount()
	{
		return mDatas.size();
	}

	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType)
	{
		// Inflated with attachToRoot false so the RecyclerView attaches the row itself.
		View view = mInflater.inflate(R.layout.recycle_view_gallery_item, parent, false);
		PersonViewHolder viewHolder = new PersonViewHolder(view, mOnItemClickLitener);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only builds PersonViewHolder.
		bindData((PersonViewHolder)holder, position);
	}
	
	private void bindData(final PersonViewHolder holder, final int position) {
		// Only headUrl is used; the image loader fills the recycled holder's ivIcon with it using
		// the circular options.
		AdmireUserBean mAdmireUserBean = (AdmireUserBean) mDatas.get(position);
		imageLoader.displayImage(mAdmireUserBean.getHeadUrl(), holder.ivIcon,displayImageOptions);
	}

	public final class PersonViewHolder extends RecyclerView.ViewHolder {
		@InjectView(R.id.iv_zan_person)
		public ImageView ivIcon;
		private OnItemClickLitener mVHOnItemClickLitener;
		public PersonViewHolder(View itemView, OnItemClickLitener mOnItemClickLitener)
	    {
	        super(itemView);
	        // Injection fills ivIcon from the row layout before the click listener is attached.
	        ButterKnife.inject(this, itemView);
	        mVHOnItemClickLitener = mOnItemClickLitener;
	        itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mVHOnItemClickLitener != null) {
						// The listener fires before the login check, so it sees every tap,
						// including ones that then open the login screen, and the position it gets
						// may be NO_POSITION.
						mVHOnItemClickLitener.onItemClick(v, getAdapterPosition());
					}

					// A logged-out user is sent to login with a short toast, and nothing else
					// happens.
					if(!LoginUtils.isLogin()){
						Util.startActivity(v.getContext(), NewLoginActivity.class);
						ToastManager.showShort(v.getContext(), R.string.no_login_tip);

					}else if (getAdapterPosition() != RecyclerView.NO_POSITION) {
						// Reached only when logged in and the position is not NO_POSITION. The row
						// id is compared with the logged-in user id to choose the self or
						// other-user path. context must be an Activity whose application is
						// GlobalInfo, or the casts throw.
						if(mDatas.get(getAdapterPosition()).getId() == ((GlobalInfo)((Activity)context).getApplication()).getApplicationLoginInfo().getUserId()) {
							// Compares class names as strings, ignoring case. From MainActivity it
							// opens the user-info screen; from anywhere else it restarts
							// MainActivity with toMe=1 and finishes the current activity.
							if(((Activity)context).getClass().toString().equalsIgnoreCase(MainActivity.class.toString())){
								Util.startActivity(context,UserInForActivity.class);
							}else {
								Bundle toMeBundle = new Bundle();
								toMeBundle.putInt("toMe",1);
								Util.startActivity(context,MainActivity.class,toMeBundle);
								((Activity) context).finish();
							}
						} else {
							Bundle mBundle = new Bundle();
							// Passes the tapped row's id as userId to PersonActivity.
							mBundle.putInt("userId", mDatas.get(getAdapterPosition()).getId());
							Util.startActivity(context, PersonActivity.class, mBundle);
						}
					}
				}
			});
	    }
	
	}
	
	

}
