/*
 * Binds the ViewPager of ConnectWelcomeActivity's layout into vpSplash on inject, failing if
 * R.id.vp_splash is absent, and nulls the field on reset.
 */
package com.melsarex.okaa;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

public class ConnectWelcomeActivity$$ViewInjector<T extends ConnectWelcomeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_splash, "field 'vpSplash'");
    target.vpSplash = finder.castView(view, R.id.vp_splash, "field 'vpSplash'");
  }

  @Override public void reset(T target) {
    target.vpSplash = null;
  }
}
