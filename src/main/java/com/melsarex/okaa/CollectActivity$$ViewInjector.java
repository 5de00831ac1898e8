/*
 * Binds the list and tip views of CollectActivity to its fields by resource id through
 * ButterKnife's finder, after the base class has bound its own views, and sets those fields back
 * to null in reset.
 */
package com.melsarex.okaa;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.activity.base.SwipeBaseActivity$$ViewInjector;

public class CollectActivity$$ViewInjector<T extends CollectActivity> extends SwipeBaseActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_collect, "field 'lvCollect'");
    target.lvCollect = finder.castView(view, R.id.lv_collect, "field 'lvCollect'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
  }

  @Override public void reset(T target) {
    // The base reset runs first, matching the order in inject, so views at both levels are
    // released.
    super.reset(target);

    target.lvCollect = null;
    target.tvTip = null;
  }
}
