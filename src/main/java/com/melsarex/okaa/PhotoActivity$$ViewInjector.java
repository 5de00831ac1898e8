/*
 * Binds the photo screen's pager and tab strip after the base title bar views, each looked up by
 * id and cast to its field's type; reset nulls the base fields first and then these two.
 */
package com.melsarex.okaa;

import android.view.View;

import butterknife.ButterKnife;

public class PhotoActivity$$ViewInjector<T extends com.melsarex.okaa.PhotoActivity> extends com.melsarex.okaa.activity.base.TitleBarActivity$$ViewInjector<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.viewpager_tab, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.viewpager_tab, "field 'mTabs'");
  }

  @Override
  public void reset(T target) {
    super.reset(target);
    target.mViewPager = null;
    target.mTabs = null;
  }
}
