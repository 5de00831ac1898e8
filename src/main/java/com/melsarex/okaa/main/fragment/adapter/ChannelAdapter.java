/*
 * RecyclerView adapter that shows channels as a cover image plus name, one row per ChannelBean in
 * the list given at construction. Each holder installs a click handler when it is created. The
 * handler reports the click to the listener set at that time, then opens ChannelActivity with the
 * channel's id and name in a Bundle.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.ChannelActivity;
import com.melsarex.okaa.R;
import com.melsarex.okaa.net.bean.ChannelBean;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private LayoutInflater mInflater;
    private List<ChannelBean> mDatas;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayImageOptions;

    private OnItemClickLitener mOnItemClickLitener;

    private String[] mArrayStatusString;
    private int      step;
    

    
    
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    
    /**
     * Besides storing the value, forces every bound item to rebind.
     */
    public void setStep(int step)
    {
        this.step = step;
        notifyDataSetChanged();
    }
    
    public ChannelAdapter(Context context, List<ChannelBean> datas)
    {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        // A null list is replaced so that getItemCount returns 0 instead of throwing.
        if (mDatas == null) {
            mDatas = new ArrayList<ChannelBean>();
        }
        imageLoader = ImageLoader.getInstance();
        displayImageOptions = Options.getListCirCleOptions();
    }

    private int getStep()
    {
        return this.step;
    }

    @Override
    public int getItemCount()
    {
        return mDatas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // Inflated with attachToRoot false because RecyclerView attaches item views itself; the
        // parent is still passed so layout params resolve.
        View view = mInflater.inflate(
                R.layout.page_recycle_view_gallery_item, parent,
                false);
        // The listener is copied into the holder here, so a later setOnItemClickLitener only
        // reaches holders created after that call.
        PersonViewHolder holder = new PersonViewHolder(view, mOnItemClickLitener);
        return holder;
       
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
            // The cast holds because onCreateViewHolder only ever creates PersonViewHolder.
            bindData(((PersonViewHolder) holder), position);
    }

    private void bindData(final PersonViewHolder holder, int position)
    {

        holder.tvChanShow.setText(mDatas.get(position).getChannelName());
       
        // The cover is loaded asynchronously by the shared ImageLoader using the list display
        // options from Options.
        ImageLoader.getInstance().displayImage(mDatas.get(position).getChannelCoverUrl(), holder.ivChanShow, Options.getListCirCleOptions());
    }



    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }

    /**
     * Inner, not static, so the click handler can read the adapter's mDatas.
     */
    public final class PersonViewHolder extends RecyclerView.ViewHolder
    {
        @InjectView(R.id.iv_chan_show)
        ImageView ivChanShow;
        @InjectView(R.id.tv_person_join_count)
        TextView  tvPersonJoinCount;
        @InjectView(R.id.tv_chan_show)
        TextView  tvChanShow;
        
        private OnItemClickLitener mVHOnItemClickLitener;


        public PersonViewHolder(View itemView, OnItemClickLitener mOnItemClickLitener)
        {
            super(itemView);
            ButterKnife.inject(this, itemView);
            mVHOnItemClickLitener = mOnItemClickLitener;
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    // The listener runs before the position check, so it can receive
                    // RecyclerView.NO_POSITION.
                    if (mVHOnItemClickLitener != null)
                    {
                        mVHOnItemClickLitener.onItemClick(v, getAdapterPosition());
                    }

                    // NO_POSITION means the item is no longer bound to a data row, so no channel
                    // is opened.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                    {
                        return;
                    }
                    Bundle mBundle = new Bundle();
                    // The id and name travel under the keys "channelId" and "ChannelTitle"; the
                    // receiving activity must read the same keys.
                    mBundle.putInt("channelId", mDatas.get(getAdapterPosition()).getId());
                    mBundle.putString("ChannelTitle", mDatas.get(getAdapterPosition()).getChannelName());
                    Util.startActivity(v.getContext(), ChannelActivity.class, mBundle);
                }
            });
        }
    }

}
