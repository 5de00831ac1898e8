/*
 * Binds the swipyRefreshLayout field of a SwipeBaseActivity after the superclass injector has
 * bound the title-bar views, and clears it again in reset.
 */
package com.melsarex.okaa.activity.base;

import android.view.View;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class SwipeBaseActivity$$ViewInjector<T extends SwipeBaseActivity> extends TitleBarActivity$$ViewInjector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    // findRequiredView throws if the id is absent from source, naming the field in its message, so
    // every layout for these screens needs this view.
    view = (View) finder.findRequiredView(source, R.id.swipy_refresh_layout, "field 'swipyRefreshLayout'");
    target.swipyRefreshLayout = finder.<SwipyRefreshLayout>castView(view, R.id.swipy_refresh_layout, "field 'swipyRefreshLayout'");
  }

  public void reset(T target) {
    super.reset(target);
    // Clears the field after the superclass clears its own, so the activity no longer holds the
    // view.
    target.swipyRefreshLayout = null;
  }
}
