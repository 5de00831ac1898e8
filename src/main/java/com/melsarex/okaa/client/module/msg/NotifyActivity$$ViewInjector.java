/*
 * Binds the notify screen's list view to lvMsg after the parent binder runs, and nulls that field
 * again in reset.
 */
package com.melsarex.okaa.client.module.msg;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;
import com.melsarex.okaa.activity.base.SwipeBaseActivity$$ViewInjector;

public class NotifyActivity$$ViewInjector<T extends com.melsarex.okaa.client.module.msg.NotifyActivity> extends SwipeBaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Fails with the quoted field name if the layout has no R.id.lv_msg view.
    view = finder.findRequiredView(source, R.id.lv_msg, "field 'lvMsg'");
    target.lvMsg = finder.castView(view, R.id.lv_msg, "field 'lvMsg'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.lvMsg = null;
  }
}
