/*
 * Binds the seven views of the comment screen's layout into CommentActivity's fields when
 * ButterKnife injects the activity, and clears them again on reset. Each field is looked up by its
 * resource id and then cast to the field's declared type.
 */
package com.melsarex.okaa;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class CommentActivity$$ViewInjector<T extends CommentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from source, so
    // every one of these views must exist in the layout. castView then converts the found View to
    // the field's type.
    view = finder.findRequiredView(source, R.id.lv_comment, "field 'lvComment'");
    target.lvComment = finder.castView(view, R.id.lv_comment, "field 'lvComment'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.btn_send_comment, "field 'btnSendComment'");
    target.btnSendComment = finder.castView(view, R.id.btn_send_comment, "field 'btnSendComment'");
    view = finder.findRequiredView(source, R.id.iv_user_me, "field 'ivUserMe'");
    target.ivUserMe = finder.castView(view, R.id.iv_user_me, "field 'ivUserMe'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.swipy_refresh_layout, "field 'swipyRefreshLayout'");
    target.swipyRefreshLayout = finder.castView(view, R.id.swipy_refresh_layout, "field 'swipyRefreshLayout'");
  }

  /**
   * Nulls every field that inject filled, so the activity keeps no view references after it is
   * reset.
   */
  @Override public void reset(T target) {
    target.lvComment = null;
    target.etComment = null;
    target.btnSendComment = null;
    target.ivUserMe = null;
    target.tvBack = null;
    target.tvFunction = null;
    target.swipyRefreshLayout = null;
  }
}
