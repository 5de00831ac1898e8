// Stand-in for MutiPhotoChoser (com.ns.mutiphotochoser), a photo picker no Maven repository serves:
// the picture grid's cells, each a picture with a selection mark; a tap on the mark selects or
// unselects the picture through the fragment's listener.
package com.ns.mutiphotochoser.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ns.mutiphotochoser.fragment.ImageGridFragment;
import com.ns.mutiphotochoser.model.ImageBean;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

    public static class ViewHolder {
        public ImageView imgQueue;
        public ImageView imgQueueMultiSelected;
        public View layerView;
        public View iconView;
    }

    protected LayoutInflater inflater;
    private final Context context;
    private final DisplayImageOptions options;
    private ArrayList<ImageBean> datas = new ArrayList<ImageBean>();
    private ImageGridFragment.ViewImageListener viewImageListener;

    public ImageGridAdapter(Context context, DisplayImageOptions options) {
        this.context = context;
        this.options = options;
        this.inflater = LayoutInflater.from(context);
    }

    public void swapDatas(ArrayList<ImageBean> datas) {
        this.datas = datas == null ? new ArrayList<ImageBean>() : datas;
        notifyDataSetChanged();
    }

    public void setViewImageListener(ImageGridFragment.ViewImageListener viewImageListener) {
        this.viewImageListener = viewImageListener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public ImageBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : AbsListView.LayoutParams.WRAP_CONTENT;
            FrameLayout cell = new FrameLayout(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            holder = new ViewHolder();
            holder.imgQueue = new ImageView(context);
            holder.imgQueue.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(holder.imgQueue, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            holder.layerView = new View(context);
            holder.layerView.setBackgroundColor(0x66000000);
            cell.addView(holder.layerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            holder.imgQueueMultiSelected = new ImageView(context);
            int mark = (int) (28 * context.getResources().getDisplayMetrics().density);
            cell.addView(holder.imgQueueMultiSelected, new FrameLayout.LayoutParams(mark, mark, Gravity.TOP | Gravity.END));
            holder.iconView = new View(context);
            holder.iconView.setVisibility(View.GONE);
            cell.addView(holder.iconView);
            cell.setTag(holder);
            convertView = cell;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ImageBean image = getItem(position);
        ImageLoader.getInstance().displayImage("file://" + image.getPath(), holder.imgQueue, options);
        holder.layerView.setVisibility(image.isSeleted() ? View.VISIBLE : View.GONE);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(image.isSeleted() ? 0xffff8a00 : 0x33ffffff);
        circle.setStroke((int) (2 * context.getResources().getDisplayMetrics().density), 0xffffffff);
        holder.imgQueueMultiSelected.setImageDrawable(circle);
        holder.imgQueueMultiSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewImageListener == null) {
                    return;
                }
                boolean changed = image.isSeleted() ? viewImageListener.onCancelSelect(image) : viewImageListener.onSelected(image);
                if (changed) {
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }
}
