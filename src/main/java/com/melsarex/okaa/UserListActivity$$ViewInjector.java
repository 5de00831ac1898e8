/*
 * Binds and releases the six views of a UserListActivity: the list, the tip text, the refresh
 * layout and the three title-bar views. It has no superclass injector to call, so the title-bar
 * views are bound here directly.
 */
package com.melsarex.okaa;

import android.view.View;

import butterknife.ButterKnife;

public class UserListActivity$$ViewInjector<T extends UserListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each id must exist in the inflated layout, otherwise findRequiredView fails and names the
    // quoted field; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.lv_userlist, "field 'lvUserList'");
    target.lvUserList = finder.castView(view, R.id.lv_userlist, "field 'lvUserList'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.swipy_refresh_layout, "field 'swipy_refresh_layout'");
    target.swipy_refresh_layout = finder.castView(view, R.id.swipy_refresh_layout, "field 'swipy_refresh_layout'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tv_function'");
    target.tv_function = finder.castView(view, R.id.tv_function, "field 'tv_function'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
  }

  @Override public void reset(T target) {

    // Drops every reference set by inject, so the target no longer holds any of its views.
    target.lvUserList = null;
    target.tvTip = null;
    target.swipy_refresh_layout = null;
    target.tv_function = null;
    target.tv_title = null;
    target.tv_back = null;
  }
}
