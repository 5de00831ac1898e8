/*
 * Binds TagActivity's list and tip text views from a view source after the base activity's
 * bindings, and clears both on reset. findRequiredView fails for an absent view, naming the quoted
 * field in its message.
 */
package com.melsarex.okaa;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.activity.base.SwipeBaseActivity$$ViewInjector;

public class TagActivity$$ViewInjector<T extends TagActivity> extends SwipeBaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Base bindings run first, so inherited fields are set before these two.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_tag, "field 'lvTag'");
    target.lvTag = finder.castView(view, R.id.lv_tag, "field 'lvTag'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.lvTag = null;
    target.tvTip = null;
  }
}
