/*
 * Binds SearchActivity's seven view fields by id through the finder and nulls them all in reset.
 * There is no parent injector, so nothing else is bound or cleared here. Each lookup throws if the
 * id is missing, and castView fails if the view is not of the field's type.
 */
package com.melsarex.okaa;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class SearchActivity$$ViewInjector<T extends SearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btn_search, "field 'btnSearch'");
    view = finder.findRequiredView(source, R.id.lv_userlist, "field 'lvUserList'");
    target.lvUserList = finder.castView(view, R.id.lv_userlist, "field 'lvUserList'");
    view = finder.findRequiredView(source, R.id.iv_login_delete, "field 'ivLoginDelete'");
    target.ivLoginDelete = finder.castView(view, R.id.iv_login_delete, "field 'ivLoginDelete'");
    // The layout must define this id as a SwipyRefreshLayout, because castView casts to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.swipy_refresh_layout, "field 'swipy_refresh_layout'");
    target.swipy_refresh_layout = finder.castView(view, R.id.swipy_refresh_layout, "field 'swipy_refresh_layout'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
  }

  @Override public void reset(T target) {
    // Clearing the fields drops the activity's references to the views, and any later access sees
    // null.
    target.btnCancel = null;
    target.etSearch = null;
    target.btnSearch = null;
    target.lvUserList = null;
    target.ivLoginDelete = null;
    target.swipy_refresh_layout = null;
    target.tvTip = null;
  }
}
