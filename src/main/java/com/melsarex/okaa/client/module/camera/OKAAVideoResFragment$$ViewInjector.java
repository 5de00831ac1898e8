/*
 * ButterKnife injector for OKAAVideoResFragment: binds pbLoading and gvVideo by id, failing if
 * either is missing, and clears both on reset.
 */
package com.melsarex.okaa.client.module.camera;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;
import com.melsarex.okaa.widget.progressbar.CircularProgress;

public class OKAAVideoResFragment$$ViewInjector<T extends OKAAVideoResFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.gv_video, "field 'gvVideo'");
    target.gvVideo = finder.castView(view, R.id.gv_video, "field 'gvVideo'");
  }

  @Override public void reset(T target) {
    target.pbLoading = null;
    target.gvVideo = null;
  }
}
