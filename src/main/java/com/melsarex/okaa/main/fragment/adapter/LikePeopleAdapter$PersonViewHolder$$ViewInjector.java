/*
 * Binds the avatar, follow button and count text of a person row into
 * LikePeopleAdapter.PersonViewHolder. Each id must exist in the row and be castable to the field's
 * type, or inject fails with a message naming the field. reset sets all three fields back to null.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class LikePeopleAdapter$PersonViewHolder$$ViewInjector<T extends LikePeopleAdapter.PersonViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user, "field 'iv_user'");
    target.iv_user = finder.castView(view, R.id.iv_user, "field 'iv_user'");
    // btn_attention is cast to TextView, the type the holder declares for it.
    view = finder.findRequiredView(source, R.id.btn_attention, "field 'btn_attention'");
    target.btn_attention = finder.castView(view, R.id.btn_attention, "field 'btn_attention'");
    view = finder.findRequiredView(source, R.id.userWorkNumTV, "field 'userWorkNumTV'");
    target.userWorkNumTV = finder.castView(view, R.id.userWorkNumTV, "field 'userWorkNumTV'");
  }

  @Override public void reset(T target) {
    target.iv_user = null;
    target.btn_attention = null;
    target.userWorkNumTV = null;
  }
}
