/*
 * Fills a grid with works, one cell each. Each cell is inflated once and then reused through a
 * ViewHolder kept in the view's tag. A cell shows the thumbnail of the work's first media and
 * hides or shows a play mark by that media's type. A tap puts the entry type and the work id into
 * a Bundle and starts the work detail screen through Util.startActivity.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.WorkDetailActivity1;
import com.melsarex.okaa.net.bean.GetWorkBean;
import com.melsarex.okaa.util.Options;
import com.melsarex.okaa.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid of a user's (or a tag's) works: the first media's thumbnail with a play mark on videos; a tap opens
 * the work.
 */
public class UserInfoWorkGridAdapter<T extends GetWorkBean> extends ArrayAdapter<T> {

    public UserInfoWorkGridAdapter(Context ctx, List<T> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled cell, so a new one is inflated and its
        // holder stored in the tag. Otherwise the stored holder is reused, so findViewById runs
        // only once per cell.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.work_grid_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GetWorkBean mGetWorkBean = getItem(position);
        // Type 1 is a picture; every other type is a video.
        if (!mGetWorkBean.getMedias().isEmpty()) {
            // The work's first media stands for the whole work. For example, a work whose first
            // media is type 1 shows its picture thumbnail with the play mark hidden.
            ImageLoader.getInstance().displayImage(mGetWorkBean.getMedias().get(0).getThumbnailUrl(), holder.ivThumbnails, Options.getListOptions());
            holder.ivVideo.setVisibility(mGetWorkBean.getMedias().get(0).getType() == 1 ? View.GONE : View.VISIBLE);
        }
        // A new listener is set on every bind, so a recycled cell opens the work it shows now, not
        // the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                // The bundle carries entrytype 1 and the work id under "workid". The final local
                // mGetWorkBean lets the listener read the id when the tap comes.
                mBundle.putInt("entrytype", 1);
                mBundle.putInt("workid", mGetWorkBean.getWorkId());
                Util.startActivity(ctx, WorkDetailActivity1.class, mBundle);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        ImageView ivThumbnails;
        ImageView ivVideo;

        ViewHolder(View view) {
            ivThumbnails = (ImageView) view.findViewById(R.id.iv_thumbnails);
            ivVideo = (ImageView) view.findViewById(R.id.iv_video);
        }
    }
}
