/*
 * Binds the settings screen's views into the fields of a SettingActivity and later clears them.
 * inject lets the title bar base bind its own views first, then looks up each view by resource id
 * in the source and casts it to its field's type. reset calls the base reset and then nulls the
 * same fields.
 */
package com.melsarex.okaa;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.activity.base.TitleBarActivity$$ViewInjector;
import com.melsarex.okaa.widget.progressbar.CircularProgress;

public class SettingActivity$$ViewInjector<T extends SettingActivity> extends TitleBarActivity$$ViewInjector<T> {
  /**
   * The type bound lets the package-visible fields be assigned directly. Source is the object the
   * finder searches for the ids.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    // A required lookup fails with the quoted field description when the id is absent, rather than
    // leaving the field null. A renamed or removed view therefore shows up at bind time.
    view = finder.findRequiredView(source, R.id.rl_image_watermark_add, "field 'rlImageWatermarkAdd'");
    // castView checks the view against the field type, so an id that points at something other
    // than a RelativeLayout fails here with the same description.
    target.rlImageWatermarkAdd = (RelativeLayout) finder.castView(view, R.id.rl_image_watermark_add, "field 'rlImageWatermarkAdd'");
    view = finder.findRequiredView(source, R.id.rl_clean_cache, "field 'rlCleanCache'");
    target.rlCleanCache = (RelativeLayout) finder.castView(view, R.id.rl_clean_cache, "field 'rlCleanCache'");
    view = finder.findRequiredView(source, R.id.rl_higt_praise, "field 'rlHigtPraise'");
    target.rlHigtPraise = (RelativeLayout) finder.castView(view, R.id.rl_higt_praise, "field 'rlHigtPraise'");
    view = finder.findRequiredView(source, R.id.rl_update, "field 'rlUpdate'");
    target.rlUpdate = (RelativeLayout) finder.castView(view, R.id.rl_update, "field 'rlUpdate'");
    view = finder.findRequiredView(source, R.id.rl_set_feedback, "field 'rlSetFeedback'");
    target.rlSetFeedback = (RelativeLayout) finder.castView(view, R.id.rl_set_feedback, "field 'rlSetFeedback'");
    view = finder.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs'");
    target.rlAboutUs = (RelativeLayout) finder.castView(view, R.id.rl_about_us, "field 'rlAboutUs'");
    view = finder.findRequiredView(source, R.id.rl_logout, "field 'rlLogout'");
    target.rlLogout = (RelativeLayout) finder.castView(view, R.id.rl_logout, "field 'rlLogout'");
    view = finder.findRequiredView(source, R.id.rl_edit_user_info, "field 'rlEditUserInfo'");
    target.rlEditUserInfo = (RelativeLayout) finder.castView(view, R.id.rl_edit_user_info, "field 'rlEditUserInfo'");
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
    target.tvCache = (TextView) finder.castView(view, R.id.tv_cache, "field 'tvCache'");
    view = finder.findRequiredView(source, R.id.vp_version, "field 'vpVersion'");
    target.vpVersion = (CircularProgress) finder.castView(view, R.id.vp_version, "field 'vpVersion'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = (TextView) finder.castView(view, R.id.tv_version, "field 'tvVersion'");
  }

  @Override public void reset(T target) {
    // Nulling the fields drops the activity's references to its views; any later use of them sees
    // null.
    super.reset(target);
    target.rlImageWatermarkAdd = null;
    target.rlCleanCache = null;
    target.rlHigtPraise = null;
    target.rlUpdate = null;
    target.rlSetFeedback = null;
    target.rlAboutUs = null;
    target.rlLogout = null;
    target.rlEditUserInfo = null;
    target.tvCache = null;
    target.vpVersion = null;
    target.tvVersion = null;
  }
}
