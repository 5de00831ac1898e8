/*
 * Generated ButterKnife binder for the login screen: inject looks up each view by its id in the
 * given source, casts it to the type of its field and stores it on the activity, and reset sets
 * the same fields back to null. ButterKnife.inject(this) in the activity's onCreate reaches inject
 * after setContentView, so every id used here must exist in the inflated layout.
 */
package com.melsarex.okaa;

import android.view.View;

import butterknife.ButterKnife;

/**
 * The type bound lets one binder serve the login activity and its subclasses. It assigns fields
 * directly, so those fields must be public or package-private in this package.
 */
public class NewLoginActivity$$ViewInjector<T extends NewLoginActivity> implements ButterKnife.Injector<T> {
  /**
   * The Finder hides whether source is an activity, a view or a dialog; here it is the activity
   * itself. Each lookup and cast pair touches only its own field, so the order of the pairs does
   * not change the result.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent, and
    // castView does the same when the view's class does not match the field type. A layout change
    // therefore fails at inject time instead of leaving a null field to fail later.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.vp_progress, "field 'vpProgress'");
    target.vpProgress = finder.castView(view, R.id.vp_progress, "field 'vpProgress'");
    view = finder.findRequiredView(source, R.id.rb_login_account, "field 'rbLoginAccount'");
    target.rbLoginAccount = finder.castView(view, R.id.rb_login_account, "field 'rbLoginAccount'");
    view = finder.findRequiredView(source, R.id.rb_login_phone, "field 'rbLoginPhone'");
    target.rbLoginPhone = finder.castView(view, R.id.rb_login_phone, "field 'rbLoginPhone'");
    view = finder.findRequiredView(source, R.id.vg_login, "field 'vgLogin'");
    target.vgLogin = finder.castView(view, R.id.vg_login, "field 'vgLogin'");
    view = finder.findRequiredView(source, R.id.vs_login, "field 'vsLogin'");
    target.vsLogin = finder.castView(view, R.id.vs_login, "field 'vsLogin'");
    view = finder.findRequiredView(source, R.id.iv_get_verification_code, "field 'ivGetVerificationCode'");
    target.ivGetVerificationCode = finder.castView(view, R.id.iv_get_verification_code, "field 'ivGetVerificationCode'");
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword'");
    target.tvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'");
    view = finder.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'");
    target.tvGetVerificationCode = finder.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum'");
    target.tvPhoneNum = finder.castView(view, R.id.tv_phone_num, "field 'tvPhoneNum'");
    view = finder.findRequiredView(source, R.id.et_phone_auth_code, "field 'etPhoneAuthCode'");
    target.etPhoneAuthCode = finder.castView(view, R.id.et_phone_auth_code, "field 'etPhoneAuthCode'");
    view = finder.findRequiredView(source, R.id.et_account_num, "field 'etAccountNum'");
    target.etAccountNum = finder.castView(view, R.id.et_account_num, "field 'etAccountNum'");
    view = finder.findRequiredView(source, R.id.et_account_auth_code, "field 'etAccountAuthCode'");
    target.etAccountAuthCode = finder.castView(view, R.id.et_account_auth_code, "field 'etAccountAuthCode'");
    // The five social login buttons are required views like the rest, so the layout must contain
    // all of them.
    view = finder.findRequiredView(source, R.id.facebookLoginBtn, "field 'facebookLoginBtn'");
    target.facebookLoginBtn = finder.castView(view, R.id.facebookLoginBtn, "field 'facebookLoginBtn'");
    view = finder.findRequiredView(source, R.id.googleLoginBtn, "field 'googleLoginBtn'");
    target.googleLoginBtn = finder.castView(view, R.id.googleLoginBtn, "field 'googleLoginBtn'");
    view = finder.findRequiredView(source, R.id.wechatLoginBtn, "field 'wechatLoginBtn'");
    target.wechatLoginBtn = finder.castView(view, R.id.wechatLoginBtn, "field 'wechatLoginBtn'");
    view = finder.findRequiredView(source, R.id.sinaLoginBtn, "field 'sinaLoginBtn'");
    target.sinaLoginBtn = finder.castView(view, R.id.sinaLoginBtn, "field 'sinaLoginBtn'");
    view = finder.findRequiredView(source, R.id.qqLoginBtn, "field 'qqLoginBtn'");
    target.qqLoginBtn = finder.castView(view, R.id.qqLoginBtn, "field 'qqLoginBtn'");
  }

  /**
   * Clears all twenty-one fields bound in inject, one for one, so the activity no longer holds the
   * views. A field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.tvFunction = null;
    target.vpProgress = null;
    target.rbLoginAccount = null;
    target.rbLoginPhone = null;
    target.vgLogin = null;
    target.vsLogin = null;
    target.ivGetVerificationCode = null;
    target.tvForgetPassword = null;
    target.tvGetVerificationCode = null;
    target.btnLogin = null;
    target.tvPhoneNum = null;
    target.etPhoneAuthCode = null;
    target.etAccountNum = null;
    target.etAccountAuthCode = null;
    target.facebookLoginBtn = null;
    target.googleLoginBtn = null;
    target.wechatLoginBtn = null;
    target.sinaLoginBtn = null;
    target.qqLoginBtn = null;
  }
}
