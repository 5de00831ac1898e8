/*
 * Binds the four views of a PageGridAdapter grid-cell holder. inject finds each id as a required
 * view in the source and casts it into the matching field: thumbnail, video badge, title and tag
 * label. reset nulls all four fields so the holder stops referencing the views.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class PageGridAdapter$ViewHolder$$ViewInjector<T extends PageGridAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_thumbnails, "field 'ivThumbnails'");
    target.ivThumbnails = finder.castView(view, R.id.iv_thumbnails, "field 'ivThumbnails'");
    view = finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo'");
    target.ivVideo = finder.castView(view, R.id.iv_video, "field 'ivVideo'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_label_title, "field 'tvLabelTitle'");
    target.tvLabelTitle = finder.castView(view, R.id.tv_label_title, "field 'tvLabelTitle'");
  }

  /**
   * Only the holder's references are cleared; the views themselves are left as they are.
   */
  @Override public void reset(T target) {
    target.ivThumbnails = null;
    target.ivVideo = null;
    target.tvTitle = null;
    target.tvLabelTitle = null;
  }
}
