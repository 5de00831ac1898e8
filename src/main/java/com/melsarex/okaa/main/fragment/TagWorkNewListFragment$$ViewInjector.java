/*
 * Wires the fragment's grid view and swipe-refresh layout to their layout views through
 * ButterKnife's Finder. It nulls both fields again on reset, which runs when the fragment calls
 * ButterKnife.reset from onDestroyView.
 */
package com.melsarex.okaa.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class TagWorkNewListFragment$$ViewInjector<T extends TagWorkNewListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the inflated layout. The quoted string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.gv_my_works, "field 'gvMyWorks'");
    target.gvMyWorks = finder.castView(view, R.id.gv_my_works, "field 'gvMyWorks'");
    view = finder.findRequiredView(source, R.id.swipy_refresh_layout_mine, "field 'swipyRefreshLayoutMine'");
    target.swipyRefreshLayoutMine = finder.castView(view, R.id.swipy_refresh_layout_mine, "field 'swipyRefreshLayoutMine'");
  }

  @Override public void reset(T target) {
    target.gvMyWorks = null;
    target.swipyRefreshLayoutMine = null;
  }
}
