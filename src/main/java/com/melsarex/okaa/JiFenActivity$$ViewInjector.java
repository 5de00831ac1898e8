/*
 * Binds JiFenActivity's eight view fields to the views in its layout, and clears them again on
 * reset. The parent injector runs first in both directions, so the inherited title-bar fields are
 * handled together with these.
 */
package com.melsarex.okaa;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.activity.base.TitleBarActivity$$ViewInjector;
import com.melsarex.okaa.widget.LevelView;
import com.melsarex.okaa.widget.progressbar.CircleProgressBar;

public class JiFenActivity$$ViewInjector<T extends JiFenActivity> extends TitleBarActivity$$ViewInjector<T> {
  /**
   * Each field is looked up by resource id with findRequiredView and then cast to the field's
   * declared type. The quoted field name only appears in the error raised when a view is absent or
   * has the wrong type, so the layout must contain all eight ids.
   */
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tv_next_level, "field 'tvNextLevel'");
    target.tvNextLevel = finder.castView(view, R.id.tv_next_level, "field 'tvNextLevel'");
    view = finder.findRequiredView(source, R.id.cpb_works, "field 'cpbWorks'");
    target.cpbWorks = finder.castView(view, R.id.cpb_works, "field 'cpbWorks'");
    view = finder.findRequiredView(source, R.id.tv_works, "field 'tvWorks'");
    target.tvWorks = finder.castView(view, R.id.tv_works, "field 'tvWorks'");
    view = finder.findRequiredView(source, R.id.cpb_need_day, "field 'cpbNeedDay'");
    target.cpbNeedDay = finder.castView(view, R.id.cpb_need_day, "field 'cpbNeedDay'");
    view = finder.findRequiredView(source, R.id.tv_need_day, "field 'tvNeedDay'");
    target.tvNeedDay = finder.castView(view, R.id.tv_need_day, "field 'tvNeedDay'");
    view = finder.findRequiredView(source, R.id.lv_level, "field 'lvLevel'");
    target.lvLevel = finder.castView(view, R.id.lv_level, "field 'lvLevel'");
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds references to its views;
   * super.reset clears the inherited fields first.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.ivUser = null;
    target.tvLevel = null;
    target.tvNextLevel = null;
    target.cpbWorks = null;
    target.tvWorks = null;
    target.cpbNeedDay = null;
    target.tvNeedDay = null;
    target.lvLevel = null;
  }
}
