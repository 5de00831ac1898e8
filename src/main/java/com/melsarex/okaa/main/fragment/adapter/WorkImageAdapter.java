/*
 * Lists one work's media, one thumbnail a row, loaded through the shared ImageLoader with the list
 * options. Views are found once and reused through a ViewHolder in the tag. The play mark follows
 * the media type passed in at construction, not each item's own type, so either every row shows it
 * or none does.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.net.bean.MediasBean;
import com.melsarex.okaa.util.Options;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The media of one work, one thumbnail a row; a work that is not of pictures (media type 1)
 * shows a play mark on them.
 */
public class WorkImageAdapter extends ArrayAdapter<MediasBean> {
    /**
     * The media type of the whole work, fixed at construction. A value of 1 hides the play mark on
     * every row, and any other value shows it.
     */
    private int mediaType;

    public WorkImageAdapter(Context ctx, List<MediasBean> list, int mediaType) {
        super(ctx, list);
        this.mediaType = mediaType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.work_image_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(getItem(position).getThumbnailUrl(), holder.ivIcon, Options.getListOptions());
        holder.ivVideoPlay.setVisibility(mediaType == 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    static class ViewHolder {
        ImageView ivIcon;
        ImageView ivVideoPlay;

        ViewHolder(View view) {
            ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            ivVideoPlay = (ImageView) view.findViewById(R.id.iv_video_play);
        }
    }
}
