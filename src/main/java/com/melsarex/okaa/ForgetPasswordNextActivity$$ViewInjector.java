/*
 * Binds the views of the second forgot-password screen, the account display and the new-password
 * entry controls, onto the activity after the base title-bar bindings. reset nulls the same fields
 * after the base reset.
 */
package com.melsarex.okaa;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.activity.base.TitleBarActivity$$ViewInjector;

public class ForgetPasswordNextActivity$$ViewInjector<T extends ForgetPasswordNextActivity> extends TitleBarActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        View view;
        // The tv_phone_num id matches the one bound on the first screen, but here the target field
        // is a TextView. castView casts to whatever type the field declares.
        view = finder.findRequiredView(source, R.id.tv_phone_num, "field 'tvPhoneNum'");
        target.tvPhoneNum = finder.castView(view, R.id.tv_phone_num, "field 'tvPhoneNum'");
        view = finder.findRequiredView(source, R.id.iv_login_delete, "field 'ivLoginDelete'");
        target.ivLoginDelete = finder.castView(view, R.id.iv_login_delete, "field 'ivLoginDelete'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
        view = finder.findRequiredView(source, R.id.et_password_confirm, "field 'etPasswordConfirm'");
        target.etPasswordConfirm = finder.castView(view, R.id.et_password_confirm, "field 'etPasswordConfirm'");
        view = finder.findRequiredView(source, R.id.tv_complete, "field 'tvComplete'");
        target.tvComplete = finder.castView(view, R.id.tv_complete, "field 'tvComplete'");
    }

    @Override
    public void reset(T target) {
        // Clearing after injection drops the activity's references to these views.
        super.reset(target);
        target.tvPhoneNum = null;
        target.ivLoginDelete = null;
        target.etPassword = null;
        target.etPasswordConfirm = null;
        target.tvComplete = null;
    }
}
