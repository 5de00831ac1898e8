/*
 * Binds the views of BindMobileOrEmailActivity and clears those bindings again, for ButterKnife to
 * call. inject runs the TitleBarActivity binding first, then binds this activity's six fields. For
 * each one it looks up the required view by id in the source and casts it to the field's type.
 * reset does the same in reverse, running the parent reset and then setting the six fields to
 * null.
 */
package com.melsarex.okaa;

import android.view.View;

import butterknife.ButterKnife;

public class BindMobileOrEmailActivity$$ViewInjector<T extends com.melsarex.okaa.BindMobileOrEmailActivity> extends com.melsarex.okaa.activity.base.TitleBarActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binding runs first, so the title-bar fields the activity also uses (tvTitle,
    // tvFunction) get bound along with these.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum'");
    target.tvPhoneNum = finder.castView(view, R.id.tv_phone_num, "field 'tvPhoneNum'");
    view = finder.findRequiredView(source, R.id.iv_login_delete, "field 'ivLoginDelete'");
    target.ivLoginDelete = finder.castView(view, R.id.iv_login_delete, "field 'ivLoginDelete'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.auth_code, "field 'authCode'");
    target.authCode = finder.castView(view, R.id.auth_code, "field 'authCode'");
    view = finder.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'");
    target.tvGetVerificationCode = finder.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'");
    view = finder.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep'");
    target.tvNextStep = finder.castView(view, R.id.tv_next_step, "field 'tvNextStep'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Nulling the fields lets the activity drop its references to the destroyed view tree after
    // the parent bindings are cleared.
    target.tvPhoneNum = null;
    target.ivLoginDelete = null;
    target.ivIcon = null;
    target.authCode = null;
    target.tvGetVerificationCode = null;
    target.tvNextStep = null;
  }
}
