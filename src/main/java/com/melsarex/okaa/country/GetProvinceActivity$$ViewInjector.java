/*
 * ButterKnife binding for GetProvinceActivity: inject binds the title bar's views first and then
 * lv_province into lvProvince, failing if the layout lacks it; reset clears the field after the
 * parent reset.
 */
package com.melsarex.okaa.country;

import android.view.View;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class GetProvinceActivity$$ViewInjector<T extends com.melsarex.okaa.country.GetProvinceActivity> extends com.melsarex.okaa.activity.base.TitleBarActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv_province, "field 'lvProvince'");
    target.lvProvince = finder.castView(view, R.id.lv_province, "field 'lvProvince'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.lvProvince = null;
  }
}
