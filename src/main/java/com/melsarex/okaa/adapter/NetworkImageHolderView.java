/*
 * Gives the banner one ImageView per page and loads each focus item's cover URL into it.
 */
package com.melsarex.okaa.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.melsarex.okaa.R;
import com.melsarex.okaa.net.bean.GetFocusBean;
import com.melsarex.okaa.util.Options;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * One page of the banner: the cover picture of a focus item.
 */
public class NetworkImageHolderView implements Holder<GetFocusBean> {
    /**
     * The view made by createView; UpdateUI draws into this same view, so each holder serves the
     * page it created.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The crop fills the whole page, and the placeholder colour shows until the image has
        // loaded.
        imageView.setBackgroundResource(R.color.app_cover_placeholder);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, GetFocusBean data) {
        ImageLoader.getInstance().displayImage(data.getCoverUrl(), imageView, Options.getListOptions());
    }
}
