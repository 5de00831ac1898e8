/*
 * Binds each MyTagBean to a tag_grid_item cell, loading the logo through the Universal Image
 * Loader singleton with the list options and showing the name after "#". Views are found once per
 * inflated cell and kept in a ViewHolder stored in the cell's tag.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.net.bean.MyTagBean;
import com.melsarex.okaa.util.Options;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid of the tags a user follows: the tag's logo and "#name".
 */
public class UserInfoTagGridAdapter extends ArrayAdapter<MyTagBean> {

    public UserInfoTagGridAdapter(Context ctx, List<MyTagBean> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tag_grid_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyTagBean mMyTagBean = getItem(position);
        ImageLoader.getInstance().displayImage(mMyTagBean.getTagLogo(), holder.ivThumbnails, Options.getListOptions());
        // Example: a tag named "sunset" shows "#sunset"; a null name shows "#null", from Java
        // string concatenation.
        holder.tvLabelTitle.setText("#" + mMyTagBean.getTagName());
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        ImageView ivThumbnails;
        TextView tvLabelTitle;

        ViewHolder(View view) {
            ivThumbnails = (ImageView) view.findViewById(R.id.iv_thumbnails);
            tvLabelTitle = (TextView) view.findViewById(R.id.tv_label_title);
        }
    }
}
