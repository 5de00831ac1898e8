/*
 * Binds ChannelActivity's channel ListView after the SwipeBaseActivity views, and reset nulls that
 * field again. A missing lv_channel view fails binding with the given field description.
 */
package com.melsarex.okaa;

import android.view.View;

import butterknife.ButterKnife;

public class ChannelActivity$$ViewInjector<T extends com.melsarex.okaa.ChannelActivity> extends com.melsarex.okaa.activity.base.SwipeBaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_channel, "field 'lvChannel'");
    target.lvChannel = finder.castView(view, R.id.lv_channel, "field 'lvChannel'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.lvChannel = null;
  }
}
