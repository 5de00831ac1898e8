/*
 * Binds the two text views of a ListLabelAdapter row holder. inject looks up each id as a required
 * view in the source and casts it into the matching field, and reset nulls both fields so the
 * holder drops its view references.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class ListLabelAdapter$ViewHolder$$ViewInjector<T extends ListLabelAdapter.ViewHolder>
    implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with the given field description when the id is absent from the row
    // layout.
    view = finder.findRequiredView(source, R.id.tv_li_label, "field 'tvLiLabel'");
    target.tvLiLabel = finder.castView(view, R.id.tv_li_label, "field 'tvLiLabel'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
  }

  @Override public void reset(T target) {
    target.tvLiLabel = null;
    target.tvCount = null;
  }
}
