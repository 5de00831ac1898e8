/*
 * Fills BaseDisFragment's view fields from an inflated layout: inject looks up the list and the
 * swipe refresh layout by id and casts them into lvDis and swipyRefreshBaselayout, failing if
 * either id is absent.
 */
package com.melsarex.okaa.main.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class BaseDisFragment$$ViewInjector<T extends com.melsarex.okaa.main.fragment.BaseDisFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_dis, "field 'lvDis'");
    target.lvDis = finder.castView(view, R.id.lv_dis, "field 'lvDis'");
    view = finder.findRequiredView(source, R.id.swipy_refresh_baselayout, "field 'swipyRefreshBaselayout'");
    target.swipyRefreshBaselayout = finder.castView(view, R.id.swipy_refresh_baselayout, "field 'swipyRefreshBaselayout'");
  }

  /**
   * Nulls both fields so no stale views are held.
   */
  @Override public void reset(T target) {
    target.lvDis = null;
    target.swipyRefreshBaselayout = null;
  }
}
