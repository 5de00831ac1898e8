/*
 * Binds TitleBarActivity's four title bar fields to the views with the matching ids when
 * ButterKnife.inject runs from the activity's initView. Every lookup is required, so a layout
 * missing any of the four ids makes the injection throw instead of leaving a field null. reset
 * sets all four fields back to null.
 */
package com.melsarex.okaa.activity.base;

import android.view.View;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class TitleBarActivity$$ViewInjector<T extends TitleBarActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.vp_progress, "field 'vpProgress'");
    target.vpProgress = finder.castView(view, R.id.vp_progress, "field 'vpProgress'");
  }

  @Override public void reset(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.tvFunction = null;
    target.vpProgress = null;
  }
}
