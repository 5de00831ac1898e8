/*
 * Extends the base list fragment's view binding with NearFragment's location address label.
 */
package com.melsarex.okaa.main.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class NearFragment$$ViewInjector<T extends com.melsarex.okaa.main.fragment.NearFragment> extends BaseDisFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so the inherited list and refresh views are bound before this
    // subclass's field; reset mirrors this order.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_location_address, "field 'tvLocationAddress'");
    target.tvLocationAddress = finder.castView(view, R.id.tv_location_address, "field 'tvLocationAddress'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.tvLocationAddress = null;
  }
}
