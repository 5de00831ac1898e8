/*
 * Binds the login screen's views into LoginActivity's fields with ButterKnife. inject first lets
 * the parent binder fill the inherited title-bar fields. It then looks up each required id in
 * source, casts the view to the field's type and stores it. The quoted field name labels the error
 * ButterKnife reports when an id is absent. reset clears the parent's fields, then sets each field
 * bound here back to null.
 */
package com.melsarex.okaa;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.activity.base.TitleBarActivity$$ViewInjector;

public class LoginActivity$$ViewInjector<T extends LoginActivity> extends TitleBarActivity$$ViewInjector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		// Parent bindings run first, so the inherited title-bar fields are set before this class's
		// own fields.
		super.inject(finder, target, source);

		View view;
		// Each pair finds the view by id and casts it to the declared field type, for example
		// CheckBox for cb_agree_service_xy.
		view = finder.findRequiredView(source, R.id.cb_agree_service_xy, "field 'cb_agree_service_xy'");
		target.cb_agree_service_xy = finder.castView(view, R.id.cb_agree_service_xy, "field 'cb_agree_service_xy'");
		view = finder.findRequiredView(source, R.id.service_xy_textView, "field 'service_xy_textView'");
		target.service_xy_textView = finder.castView(view, R.id.service_xy_textView, "field 'service_xy_textView'");
		view = finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
		target.user_name = finder.castView(view, R.id.user_name, "field 'user_name'");
		view = finder.findRequiredView(source, R.id.auth_code, "field 'auth_code'");
		target.auth_code = finder.castView(view, R.id.auth_code, "field 'auth_code'");
		view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
		target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
		view = finder.findRequiredView(source, R.id.tv_get_verification_code, "field 'tv_get_verification_code'");
		target.tv_get_verification_code = finder.castView(view, R.id.tv_get_verification_code, "field 'tv_get_verification_code'");
		view = finder.findRequiredView(source, R.id.iv_login_delete, "field 'ivLoginDelete'");
		target.ivLoginDelete = finder.castView(view, R.id.iv_login_delete, "field 'ivLoginDelete'");
		view = finder.findRequiredView(source, R.id.tv_we_chat_login, "field 'tvWeChatLogin'");
		target.tvWeChatLogin = finder.castView(view, R.id.tv_we_chat_login, "field 'tvWeChatLogin'");
		view = finder.findRequiredView(source, R.id.tv_sina_login, "field 'tvSinaLogin'");
		target.tvSinaLogin = finder.castView(view, R.id.tv_sina_login, "field 'tvSinaLogin'");
	}

	@Override public void reset(T target) {
		super.reset(target);

		// Nulling each field drops this activity's references to the views once the binding is
		// reset.
		target.cb_agree_service_xy = null;
		target.service_xy_textView = null;
		target.user_name = null;
		target.auth_code = null;
		target.btn_login = null;
		target.tv_get_verification_code = null;
		target.ivLoginDelete = null;
		target.tvWeChatLogin = null;
		target.tvSinaLogin = null;
	}
}
