/*
 * Binds the fragment's eight view fields to views looked up by id in an inflated layout, and
 * clears them again. inject must run once the layout exists, and reset must run before those views
 * are dropped.
 */
package com.melsarex.okaa.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class DynamicFragment$$ViewInjector<T extends DynamicFragment> implements ButterKnife.Injector<T> {
  /**
   * For each field, findRequiredView looks the id up in source and castView converts the result to
   * the field's type. The quoted field name is the description ButterKnife puts in its error when
   * the id is missing or has the wrong type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipy_refresh_layout_dynamic, "field 'swipyRefreshLayout'");
    target.swipyRefreshLayout = finder.castView(view, R.id.swipy_refresh_layout_dynamic, "field 'swipyRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lv_dynamic, "field 'lvDynamic'");
    target.lvDynamic = finder.castView(view, R.id.lv_dynamic, "field 'lvDynamic'");
    view = finder.findRequiredView(source, R.id.previewIV, "field 'previewIV'");
    target.previewIV = finder.castView(view, R.id.previewIV, "field 'previewIV'");
    view = finder.findRequiredView(source, R.id.fileSizeTV, "field 'fileSizeTV'");
    target.fileSizeTV = finder.castView(view, R.id.fileSizeTV, "field 'fileSizeTV'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.progressIng, "field 'progressIng'");
    target.progressIng = finder.castView(view, R.id.progressIng, "field 'progressIng'");
    view = finder.findRequiredView(source, R.id.progressSizeTV, "field 'progressSizeTV'");
    target.progressSizeTV = finder.castView(view, R.id.progressSizeTV, "field 'progressSizeTV'");
    view = finder.findRequiredView(source, R.id.uploadLayout, "field 'uploadLayout'");
    target.uploadLayout = finder.castView(view, R.id.uploadLayout, "field 'uploadLayout'");
  }

  /**
   * Nulls every injected field so the fragment keeps no view references after its view is torn
   * down. DynamicFragment reaches this through ButterKnife.reset in onDestroyView.
   */
  @Override public void reset(T target) {
    target.swipyRefreshLayout = null;
    target.lvDynamic = null;
    target.previewIV = null;
    target.fileSizeTV = null;
    target.progressBar = null;
    target.progressIng = null;
    target.progressSizeTV = null;
    target.uploadLayout = null;
  }
}
