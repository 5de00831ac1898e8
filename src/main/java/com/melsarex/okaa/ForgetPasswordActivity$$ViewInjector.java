/*
 * Binds the first forgot-password screen's account, verification-code and button views to the
 * activity's fields after the base title-bar bindings. reset sets each of them back to null so the
 * activity no longer holds them.
 */
package com.melsarex.okaa;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.activity.base.TitleBarActivity$$ViewInjector;

public class ForgetPasswordActivity$$ViewInjector<T extends ForgetPasswordActivity> extends TitleBarActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        View view;
        // Each lookup throws with the quoted field text if the id is not found. A layout missing
        // any of these views therefore fails at injection rather than later.
        view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum'");
        target.tvPhoneNum = finder.castView(view, R.id.tv_phone_num, "field 'tvPhoneNum'");
        view = finder.findRequiredView(source, R.id.iv_login_delete, "field 'ivLoginDelete'");
        target.ivLoginDelete = finder.castView(view, R.id.iv_login_delete, "field 'ivLoginDelete'");
        view = finder.findRequiredView(source, R.id.auth_code, "field 'authCode'");
        target.authCode = finder.castView(view, R.id.auth_code, "field 'authCode'");
        view = finder.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'");
        target.tvGetVerificationCode = finder.castView(view, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'");
        view = finder.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep'");
        target.tvNextStep = finder.castView(view, R.id.tv_next_step, "field 'tvNextStep'");
    }

    @Override
    public void reset(T target) {
        // The base reset runs first, then this class's own fields are cleared.
        super.reset(target);
        target.tvPhoneNum = null;
        target.ivLoginDelete = null;
        target.authCode = null;
        target.tvGetVerificationCode = null;
        target.tvNextStep = null;
    }
}
