/*
 * Fills the five view fields of a UserListAdapter.ViewHolder from a row view: inject looks up each
 * id as a required view and casts it into the field of the same name, and reset sets all five back
 * to null.
 */
package com.melsarex.okaa.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class UserListAdapter$ViewHolder$$ViewInjector<T extends UserListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user, "field 'iv_user'");
    target.iv_user = finder.castView(view, R.id.iv_user, "field 'iv_user'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_worknums, "field 'tv_worknums'");
    target.tv_worknums = finder.castView(view, R.id.tv_worknums, "field 'tv_worknums'");
    view = finder.findRequiredView(source, R.id.tv_fannums, "field 'tv_fannums'");
    target.tv_fannums = finder.castView(view, R.id.tv_fannums, "field 'tv_fannums'");
    // The holder declares btn_attention as a TextView, so this assignment fails if the view under
    // this id is not a TextView.
    view = finder.findRequiredView(source, R.id.btn_attention, "field 'btn_attention'");
    target.btn_attention = finder.castView(view, R.id.btn_attention, "field 'btn_attention'");
  }

  @Override public void reset(T target) {
    target.iv_user = null;
    target.tv_name = null;
    target.tv_worknums = null;
    target.tv_fannums = null;
    target.btn_attention = null;
  }
}
