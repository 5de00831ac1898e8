/*
 * Binds the views of the user information screen to the activity's fields and releases them again.
 * inject looks up each view by resource id in the given source, casts it to the field's declared
 * type and assigns it to the target. reset sets the same fields back to null. inject has to run
 * after the layout is set, because every lookup is required, and before any code reads those
 * fields.
 */
package com.melsarex.okaa;

import android.view.View;

import butterknife.ButterKnife;

/**
 * The target type is bound to the activity so its fields can be assigned directly. This works only
 * while each field is non-private and the activity stays in this package.
 */
public class UserInForActivity$$ViewInjector<T extends com.melsarex.okaa.UserInForActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids stops injection
   * with an exception naming the quoted field description, instead of leaving a null field. Fields
   * are filled in order, so a failure leaves the earlier fields set and the later ones untouched.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    // castView casts to the type of the field being assigned, here TextView. A view of another
    // type under this id fails the cast, and the failure is reported with the same id and
    // description.
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    view = finder.findRequiredView(source, R.id.vp_progress, "field 'vpProgress'");
    target.vpProgress = finder.castView(view, R.id.vp_progress, "field 'vpProgress'");
    view = finder.findRequiredView(source, R.id.swipy_refresh_layout, "field 'swipyRefreshLayout'");
    target.swipyRefreshLayout = finder.castView(view, R.id.swipy_refresh_layout, "field 'swipyRefreshLayout'");
    view = finder.findRequiredView(source, R.id.user_head, "field 'userHead'");
    target.userHead = finder.castView(view, R.id.user_head, "field 'userHead'");
    // The id and the field name differ here: the view with id et_nick_name fills tvNickName, which
    // the activity declares as EditText, so the cast is to EditText.
    view = finder.findRequiredView(source, R.id.et_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.et_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.layout_user_car_im_input, "field 'layoutUserCarImInput'");
    target.layoutUserCarImInput = finder.castView(view, R.id.layout_user_car_im_input, "field 'layoutUserCarImInput'");
    view = finder.findRequiredView(source, R.id.tv_bd_phone_no, "field 'tvBdPhoneNo'");
    target.tvBdPhoneNo = finder.castView(view, R.id.tv_bd_phone_no, "field 'tvBdPhoneNo'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.rl_layout_city, "field 'rlLayoutCity'");
    target.rlLayoutCity = finder.castView(view, R.id.rl_layout_city, "field 'rlLayoutCity'");
    view = finder.findRequiredView(source, R.id.rl_layout_sign, "field 'rlLayoutSign'");
    target.rlLayoutSign = finder.castView(view, R.id.rl_layout_sign, "field 'rlLayoutSign'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_user_code, "field 'tvUserCode'");
    target.tvUserCode = finder.castView(view, R.id.tv_user_code, "field 'tvUserCode'");
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'rlSex'");
    target.rlSex = finder.castView(view, R.id.rl_sex, "field 'rlSex'");
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone'");
    target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
    view = finder.findRequiredView(source, R.id.tv_bd_email, "field 'tvBdEmail'");
    target.tvBdEmail = finder.castView(view, R.id.tv_bd_email, "field 'tvBdEmail'");
    view = finder.findRequiredView(source, R.id.rl_email, "field 'rlEmail'");
    target.rlEmail = finder.castView(view, R.id.rl_email, "field 'rlEmail'");
    view = finder.findRequiredView(source, R.id.tv_bd_facebook, "field 'tvBdFacebook'");
    target.tvBdFacebook = finder.castView(view, R.id.tv_bd_facebook, "field 'tvBdFacebook'");
    view = finder.findRequiredView(source, R.id.rl_facebook, "field 'rlFacebook'");
    target.rlFacebook = finder.castView(view, R.id.rl_facebook, "field 'rlFacebook'");
    view = finder.findRequiredView(source, R.id.tv_bd_google, "field 'tvBdGoogle'");
    target.tvBdGoogle = finder.castView(view, R.id.tv_bd_google, "field 'tvBdGoogle'");
    view = finder.findRequiredView(source, R.id.rl_google, "field 'rlGoogle'");
    target.rlGoogle = finder.castView(view, R.id.rl_google, "field 'rlGoogle'");
    // From here each row is looked up before its label, the reverse of the pairs above. The order
    // has no effect on the result.
    view = finder.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat'");
    target.rlWechat = finder.castView(view, R.id.rl_wechat, "field 'rlWechat'");
    view = finder.findRequiredView(source, R.id.tv_bd_wechat, "field 'tvBdWechat'");
    target.tvBdWechat = finder.castView(view, R.id.tv_bd_wechat, "field 'tvBdWechat'");
    view = finder.findRequiredView(source, R.id.rl_weibo, "field 'rlWeibo'");
    target.rlWeibo = finder.castView(view, R.id.rl_weibo, "field 'rlWeibo'");
    view = finder.findRequiredView(source, R.id.tv_bd_weibo, "field 'tvBdWeibo'");
    target.tvBdWeibo = finder.castView(view, R.id.tv_bd_weibo, "field 'tvBdWeibo'");
    view = finder.findRequiredView(source, R.id.rl_qq, "field 'rlQq'");
    target.rlQq = finder.castView(view, R.id.rl_qq, "field 'rlQq'");
    view = finder.findRequiredView(source, R.id.tv_bd_qq, "field 'tvBdQq'");
    target.tvBdQq = finder.castView(view, R.id.tv_bd_qq, "field 'tvBdQq'");
    view = finder.findRequiredView(source, R.id.rl_layout_update_pwd, "field 'rlLayoutUpdatePwd'");
    target.rlLayoutUpdatePwd = finder.castView(view, R.id.rl_layout_update_pwd, "field 'rlLayoutUpdatePwd'");
  }

  /**
   * Clears exactly the fields that inject fills, one assignment each, so the activity no longer
   * holds these views. Any of these fields read afterwards is null until inject runs again. A
   * field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.tvFunction = null;
    target.vpProgress = null;
    target.swipyRefreshLayout = null;
    target.userHead = null;
    target.tvNickName = null;
    target.layoutUserCarImInput = null;
    target.tvBdPhoneNo = null;
    target.tvCity = null;
    target.rlLayoutCity = null;
    target.rlLayoutSign = null;
    target.tvSex = null;
    target.tvUserCode = null;
    target.rlSex = null;
    target.rlPhone = null;
    target.tvBdEmail = null;
    target.rlEmail = null;
    target.tvBdFacebook = null;
    target.rlFacebook = null;
    target.tvBdGoogle = null;
    target.rlGoogle = null;
    target.rlWechat = null;
    target.tvBdWechat = null;
    target.rlWeibo = null;
    target.tvBdWeibo = null;
    target.rlQq = null;
    target.tvBdQq = null;
    target.rlLayoutUpdatePwd = null;
  }
}
