/*
 * Binds the grid item's thumbnail view for VideoGridAdapter.ViewHolder: inject finds the required
 * R.id.iv_thumbnails view in the source, failing if it is absent, and stores it in ivThumbnails,
 * while reset sets that field back to null.
 */
package com.melsarex.okaa.client.module.camera;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class VideoGridAdapter$ViewHolder$$ViewInjector<T extends VideoGridAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_thumbnails, "field 'ivThumbnails'");
        target.ivThumbnails = finder.castView(view, R.id.iv_thumbnails, "field 'ivThumbnails'");
    }
    @Override
    public void reset(T target) {
        target.ivThumbnails = null;
    }
}
