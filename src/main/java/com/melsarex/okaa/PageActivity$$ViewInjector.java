/*
 * Binds PageActivity's single imageView2 field to the required view with that id, casting it to
 * its declared type, and reset clears the field to null.
 */
package com.melsarex.okaa;

import android.view.View;

import butterknife.ButterKnife;

import com.melsarex.okaa.widget.RippleImageView;

public class PageActivity$$ViewInjector<T extends PageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView2, "field 'imageView2'");
    target.imageView2 = finder.castView(view, R.id.imageView2, "field 'imageView2'");
  }

  @Override public void reset(T target) {
    target.imageView2 = null;
  }
}
