/*
 * Fills grid cells for daily works. Each cell shows the cover image loaded through the shared
 * image loader, the title, a video badge shown only for items of type 3, and the tag name prefixed
 * with "#". Cells are recycled via a ViewHolder kept in the view's tag, so each bind overwrites
 * all four views.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.net.bean.EveryDayWorkBean;
import com.melsarex.okaa.util.Options;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PageGridAdapter extends ArrayAdapter<EveryDayWorkBean> {
    public PageGridAdapter(Context ctx, List<EveryDayWorkBean> l) {
        super(ctx, l);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view injection happen only for new cells; recycled cells take their holder
        // from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.page_gv_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EveryDayWorkBean mEveryDayWorkBean = getItem(position);
        ImageLoader.getInstance().displayImage(mEveryDayWorkBean.getCoverUrl(), holder.ivThumbnails, Options.getListOptions());
        holder.tvTitle.setText(mEveryDayWorkBean.getTitle());
        // Only type 3 shows the video badge. For example, type 1 sets it to GONE, which also hides
        // a badge left over from a recycled cell.
        holder.ivVideo.setVisibility(mEveryDayWorkBean.getType() == 3 ? View.VISIBLE : View.GONE);
        // With an empty tag name the label is cleared, so a recycled cell shows no tag.
        if(!TextUtils.isEmpty(mEveryDayWorkBean.getTagName())) {
            holder.tvLabelTitle.setText("#" + mEveryDayWorkBean.getTagName());
        } else {
            holder.tvLabelTitle.setText("");
        }
        return convertView;
    }

    /**
     * Fields are package-private so the injector in the same package can assign and clear them.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_thumbnails)
        ImageView ivThumbnails;
        @InjectView(R.id.iv_video)
        ImageView ivVideo;
        @InjectView(R.id.tv_title)
        TextView tvTitle;
        @InjectView(R.id.tv_label_title)
        TextView tvLabelTitle;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
