/*
 * Binds RegisterActivity's view fields to the views of its layout and clears them again. inject
 * first lets the TitleBarActivity injector bind the title-bar fields. It then looks up each id in
 * source through the finder and casts the view to the field's declared type. reset undoes both
 * levels, the parent's fields first and then this class's own.
 */
package com.melsarex.okaa;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.melsarex.okaa.activity.base.TitleBarActivity$$ViewInjector;

public class RegisterActivity$$ViewInjector<T extends RegisterActivity> extends TitleBarActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent bindings run first, so the title-bar fields are set before any of this activity's own
    // fields.
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws an exception naming the field if the id is absent from source, so
    // every id below must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.et_phone_no, "field 'etPhoneNo'");
    // castView casts to the target field's declared type. For example, tv_phone_or_email must be
    // an ImageView because the field is declared as one, or binding fails.
    target.etPhoneNo = finder.castView(view, R.id.et_phone_no, "field 'etPhoneNo'");
    view = finder.findRequiredView(source, R.id.iv_login_delete, "field 'ivLoginDelete'");
    target.ivLoginDelete = finder.castView(view, R.id.iv_login_delete, "field 'ivLoginDelete'");
    view = finder.findRequiredView(source, R.id.et_auth_code, "field 'etAuthCode'");
    target.etAuthCode = finder.castView(view, R.id.et_auth_code, "field 'etAuthCode'");
    view = finder.findRequiredView(source, R.id.tv_phone_or_email, "field 'tvPhoneOrEmail'");
    target.tvPhoneOrEmail = finder.castView(view, R.id.tv_phone_or_email, "field 'tvPhoneOrEmail'");
    view = finder.findRequiredView(source, R.id.iv_get_verification_code, "field 'ivGetVerificationCode'");
    target.ivGetVerificationCode = finder.castView(view, R.id.iv_get_verification_code, "field 'ivGetVerificationCode'");
    view = finder.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'");
    target.tvGetVerificationCode = finder.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'");
    view = finder.findRequiredView(source, R.id.tv_register_tip, "field 'tvRegisterTip'");
    target.tvRegisterTip = finder.castView(view, R.id.tv_register_tip, "field 'tvRegisterTip'");
    view = finder.findRequiredView(source, R.id.tv_password, "field 'tvPassword'");
    target.tvPassword = finder.castView(view, R.id.tv_password, "field 'tvPassword'");
    view = finder.findRequiredView(source, R.id.iv_pv_delete, "field 'ivPvDelete'");
    target.ivPvDelete = finder.castView(view, R.id.iv_pv_delete, "field 'ivPvDelete'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.service_xy_textView, "field 'serviceXyTextView'");
    target.serviceXyTextView = finder.castView(view, R.id.service_xy_textView, "field 'serviceXyTextView'");
    view = finder.findRequiredView(source, R.id.vs_register, "field 'vsRegister'");
    target.vsRegister = finder.castView(view, R.id.vs_register, "field 'vsRegister'");
  }

  @Override public void reset(T target) {
    // After this the activity holds no references to these views, and any later access to them
    // sees null.
    super.reset(target);

    target.etPhoneNo = null;
    target.ivLoginDelete = null;
    target.etAuthCode = null;
    target.tvPhoneOrEmail = null;
    target.ivGetVerificationCode = null;
    target.tvGetVerificationCode = null;
    target.tvRegisterTip = null;
    target.tvPassword = null;
    target.ivPvDelete = null;
    target.btnLogin = null;
    target.serviceXyTextView = null;
    target.vsRegister = null;
  }
}
