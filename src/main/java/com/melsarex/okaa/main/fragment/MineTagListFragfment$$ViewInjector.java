/*
 * Looks up the tag grid and its refresh layout by id in the inflated tag-list layout and assigns
 * them to the fragment's fields, failing with the field's name if either id is missing. reset
 * nulls both fields so later callbacks can tell the view is gone.
 */
package com.melsarex.okaa.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class MineTagListFragfment$$ViewInjector<T extends MineTagListFragfment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_my_tags, "field 'gvMyTags'");
    target.gvMyTags = finder.castView(view, R.id.gv_my_tags, "field 'gvMyTags'");
    view = finder.findRequiredView(source, R.id.swipy_refresh_layout_mine, "field 'swipyRefreshLayoutMine'");
    target.swipyRefreshLayoutMine = finder.castView(view, R.id.swipy_refresh_layout_mine, "field 'swipyRefreshLayoutMine'");
  }

  @Override public void reset(T target) {
    target.gvMyTags = null;
    target.swipyRefreshLayoutMine = null;
  }
}
