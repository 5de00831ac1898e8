/*
 * ButterKnife injector for OKAAResFragment. inject finds the list, the empty-state text and the
 * progress view by id in the source and assigns them to the fragment's fields; findRequiredView
 * fails if any of them is absent. reset nulls the fields again.
 */
package com.melsarex.okaa.client.module.camera;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;
import com.melsarex.okaa.widget.progressbar.CircularProgress;

public class OKAAResFragment$$ViewInjector<T extends OKAAResFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_okaa_res, "field 'lvOkaaRes'");
    target.lvOkaaRes = finder.castView(view, R.id.lv_okaa_res, "field 'lvOkaaRes'");
    view = finder.findRequiredView(source, R.id.noOkaaResTipTV, "field 'noOkaaResTipTV'");
    target.noOkaaResTipTV = finder.castView(view, R.id.noOkaaResTipTV, "field 'noOkaaResTipTV'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
  }

  @Override public void reset(T target) {
    target.lvOkaaRes = null;
    target.noOkaaResTipTV = null;
    target.pbLoading = null;
  }
}
