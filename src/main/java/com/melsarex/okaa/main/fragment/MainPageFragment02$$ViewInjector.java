/*
 * Binds the fragment's view fields to the views in its inflated layout, and clears them again
 * later. inject looks up each of the fifteen views by resource id through the finder, casts it to
 * the field's declared type and stores it on the target. reset sets the same fifteen fields back
 * to null. The fragment calls ButterKnife.inject right after inflating its layout and
 * ButterKnife.reset when its view is destroyed, so the fields are only filled between those two
 * calls.
 */
package com.melsarex.okaa.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.melsarex.okaa.R;
import com.melsarex.okaa.widget.CustomGridView;
import com.melsarex.okaa.widget.ObservableScrollView;
import com.melsarex.okaa.widget.view.CustomListView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * The injector is typed to the fragment class so it can assign the fragment's package-private
 * fields directly, which is why none of those fields may be private.
 */
public class MainPageFragment02$$ViewInjector<T extends com.melsarex.okaa.main.fragment.MainPageFragment02> implements ButterKnife.Injector<T> {
    /**
     * source is the root view the fragment passed in, and the finder resolves every id against it.
     * Each field takes a lookup and then a cast: findRequiredView fails if the id is absent from
     * the layout, castView fails if the view is not of the field's type, and both report the
     * quoted field name in the error.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
        target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
        view = finder.findRequiredView(source, R.id.titleLogoIV, "field 'titleLogoIV'");
        target.titleLogoIV = finder.castView(view, R.id.titleLogoIV, "field 'titleLogoIV'");
        view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
        target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
        view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
        target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.recycler_channel, "field 'recyclerChannel'");
        target.recyclerChannel = finder.castView(view, R.id.recycler_channel, "field 'recyclerChannel'");
        view = finder.findRequiredView(source, R.id.gv_everyday_recommended, "field 'gvEverydayRecommended'");
        target.gvEverydayRecommended = finder.castView(view, R.id.gv_everyday_recommended, "field 'gvEverydayRecommended'");
        view = finder.findRequiredView(source, R.id.lv_select, "field 'lvSelect'");
        target.lvSelect = finder.castView(view, R.id.lv_select, "field 'lvSelect'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.swipy_refresh_layout, "field 'swipyRefreshLayout'");
        target.swipyRefreshLayout = finder.castView(view, R.id.swipy_refresh_layout, "field 'swipyRefreshLayout'");
        view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
        target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
        view = finder.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
        target.searchLayout = finder.castView(view, R.id.searchLayout, "field 'searchLayout'");
        view = finder.findRequiredView(source, R.id.everyDayWorkTitleTV, "field 'everyDayWorkTitleTV'");
        target.everyDayWorkTitleTV = finder.castView(view, R.id.everyDayWorkTitleTV, "field 'everyDayWorkTitleTV'");
        view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
        target.contentLayout = finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
        view = finder.findRequiredView(source, R.id.noDataLayout, "field 'noDataLayout'");
        target.noDataLayout = finder.castView(view, R.id.noDataLayout, "field 'noDataLayout'");
    }

    /**
     * Clears exactly the fields that inject set, so no destroyed view stays referenced. Any code
     * that runs after this, such as a delayed task, must null-check these fields.
     */
    @Override public void reset(T target) {
        target.convenientBanner = null;
        target.titleLogoIV = null;
        target.ivUser = null;
        target.ivSearch = null;
        target.etSearch = null;
        target.recyclerChannel = null;
        target.gvEverydayRecommended = null;
        target.lvSelect = null;
        target.scrollView = null;
        target.swipyRefreshLayout = null;
        target.rlTop = null;
        target.searchLayout = null;
        target.everyDayWorkTitleTV = null;
        target.contentLayout = null;
        target.noDataLayout = null;
    }
}
