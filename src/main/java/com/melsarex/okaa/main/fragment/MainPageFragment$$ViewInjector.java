/*
 * Binds the main page fragment's eight view fields to the views with matching ids in the inflated
 * layout, and clears them again. inject looks up each id with findRequiredView, so a layout that
 * lacks any of these ids fails the bind with an error naming the field. It does not leave that
 * field null. castView converts each found view to the field's type. reset sets every field back
 * to null, and the fragment's delayed callbacks test for that before touching the views.
 */
package com.melsarex.okaa.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class MainPageFragment$$ViewInjector<T extends MainPageFragment> implements ButterKnife.Injector<T> {
  /**
   * Each lookup and cast runs in field order against source, which is the inflated page view
   * passed to ButterKnife.inject.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.recycler_channel, "field 'recyclerChannel'");
    target.recyclerChannel = finder.castView(view, R.id.recycler_channel, "field 'recyclerChannel'");
    view = finder.findRequiredView(source, R.id.lv_project, "field 'lvProject'");
    target.lvProject = finder.castView(view, R.id.lv_project, "field 'lvProject'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.swipy_refresh_layout, "field 'swipyRefreshLayout'");
    target.swipyRefreshLayout = finder.castView(view, R.id.swipy_refresh_layout, "field 'swipyRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_connect_camera, "field 'tvConnectCamera'");
    target.tvConnectCamera = finder.castView(view, R.id.tv_connect_camera, "field 'tvConnectCamera'");
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
  }

  @Override public void reset(T target) {
    target.convenientBanner = null;
    target.recyclerChannel = null;
    target.lvProject = null;
    target.scrollView = null;
    target.etSearch = null;
    target.swipyRefreshLayout = null;
    target.tvConnectCamera = null;
    target.tvLabel = null;
  }
}
