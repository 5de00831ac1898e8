/*
 * Fills the two view fields of a ShareClientAdapter.ViewHolder from a row view: inject finds each
 * id as a required view and casts it into its field, and reset sets both fields back to null.
 */
package com.melsarex.okaa.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class ShareClientAdapter$ViewHolder$$ViewInjector<T extends ShareClientAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_client, "field 'tvKey'");
    target.tvKey = finder.castView(view, R.id.tv_client, "field 'tvKey'");
    view = finder.findRequiredView(source, R.id.clientNameIV, "field 'clientNameIV'");
    target.clientNameIV = finder.castView(view, R.id.clientNameIV, "field 'clientNameIV'");
  }

  @Override public void reset(T target) {
    target.tvKey = null;
    target.clientNameIV = null;
  }
}
