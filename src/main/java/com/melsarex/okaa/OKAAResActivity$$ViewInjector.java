/*
 * Binds the twelve view fields of OKAAResActivity from a source object and later clears them.
 * inject looks up each required view by its resource id through the ButterKnife Finder, casts it
 * to the field's declared type and stores it on the target. reset sets the same fields back to
 * null. The activity calls ButterKnife.inject in onCreate and ButterKnife.reset in onDestroy, so
 * the fields hold views only between those two calls.
 */
package com.melsarex.okaa;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.widget.progressbar.CircularProgress;

public class OKAAResActivity$$ViewInjector<T extends OKAAResActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up once and then cast into its field. findRequiredView fails with the
   * quoted field description when an id is absent, so the layout must contain every id listed
   * here.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    // vpProgress and pbLoading are both CircularProgress widgets bound from different ids, so
    // swapping their ids would not be caught by the cast.
    view = finder.findRequiredView(source, R.id.vp_progress, "field 'vpProgress'");
    target.vpProgress = finder.castView(view, R.id.vp_progress, "field 'vpProgress'");
    view = finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.titleLayout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.oprLayout, "field 'oprLayout'");
    target.oprLayout = finder.castView(view, R.id.oprLayout, "field 'oprLayout'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.lv_okaa_res, "field 'lvOkaaRes'");
    target.lvOkaaRes = finder.castView(view, R.id.lv_okaa_res, "field 'lvOkaaRes'");
    view = finder.findRequiredView(source, R.id.noOkaaResTipTV, "field 'noOkaaResTipTV'");
    target.noOkaaResTipTV = finder.castView(view, R.id.noOkaaResTipTV, "field 'noOkaaResTipTV'");
    view = finder.findRequiredView(source, R.id.bgLayout, "field 'bgLayout'");
    target.bgLayout = finder.castView(view, R.id.bgLayout, "field 'bgLayout'");
  }

  /**
   * Drops every reference that inject stored, field for field, so the target no longer holds its
   * views after teardown.
   */
  @Override public void reset(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.tvFunction = null;
    target.vpProgress = null;
    target.titleLayout = null;
    target.tvCancel = null;
    target.tvDelete = null;
    target.oprLayout = null;
    target.pbLoading = null;
    target.lvOkaaRes = null;
    target.noOkaaResTipTV = null;
    target.bgLayout = null;
  }
}
