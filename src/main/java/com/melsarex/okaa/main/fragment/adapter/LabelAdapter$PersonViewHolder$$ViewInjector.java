/*
 * Fills the background image and title views of a tag row into LabelAdapter.PersonViewHolder,
 * failing when either id is missing from the row. reset nulls both fields so the holder drops its
 * view references.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class LabelAdapter$PersonViewHolder$$ViewInjector<T extends LabelAdapter.PersonViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override public void reset(T target) {
    target.ivBg = null;
    target.tvTitle = null;
  }
}
