/*
 * Binds the four password-screen views of an UpdatePwdActivity by resource id and clears them
 * again. The superclass injector binds and releases the title-bar fields first, so both inject and
 * reset keep their super calls before their own work.
 */
package com.melsarex.okaa;

import android.view.View;

import butterknife.ButterKnife;

import com.melsarex.okaa.activity.base.TitleBarActivity$$ViewInjector;

public class UpdatePwdActivity$$ViewInjector<T extends UpdatePwdActivity> extends TitleBarActivity$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted field name is
    // the label used in that failure message; castView then casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.et_old_password, "field 'etOldPassword'");
    target.etOldPassword = finder.castView(view, R.id.et_old_password, "field 'etOldPassword'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_password_confirm, "field 'etPasswordConfirm'");
    target.etPasswordConfirm = finder.castView(view, R.id.et_password_confirm, "field 'etPasswordConfirm'");
    view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete'");
    target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.etOldPassword = null;
    target.etPassword = null;
    target.etPasswordConfirm = null;
    target.tvComplete = null;
  }
}
