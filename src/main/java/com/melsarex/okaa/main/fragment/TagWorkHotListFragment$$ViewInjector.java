/*
 * Connects TagWorkHotListFragment's grid and swipe-refresh fields to the same view ids
 * MineWorkListFragment uses, since both inflate one shared layout. Each lookup requires the id to
 * exist and casts the view to the field's type.
 */
package com.melsarex.okaa.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;
import com.melsarex.okaa.widget.CustomGridView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class TagWorkHotListFragment$$ViewInjector<T extends com.melsarex.okaa.main.fragment.TagWorkHotListFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_my_works, "field 'gvMyWorks'");
    target.gvMyWorks = finder.castView(view, R.id.gv_my_works, "field 'gvMyWorks'");
    view = finder.findRequiredView(source, R.id.swipy_refresh_layout_mine, "field 'swipyRefreshLayoutMine'");
    target.swipyRefreshLayoutMine = finder.castView(view, R.id.swipy_refresh_layout_mine, "field 'swipyRefreshLayoutMine'");
  }

  /**
   * Clearing the fields is what lets delayed callbacks detect a destroyed view.
   */
  @Override public void reset(T target) {
    target.gvMyWorks = null;
    target.swipyRefreshLayoutMine = null;
  }
}
