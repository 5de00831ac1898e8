/*
 * Binds eight layout views of DiscoveryFragment to its fields and later clears them. inject looks
 * each id up in the given source, casts the view to the field's type and assigns it. reset sets
 * the same eight fields back to null, so the fragment keeps no view references once its view is
 * gone.
 */
package com.melsarex.okaa.main.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;
import com.melsarex.okaa.widget.PopupActionBar;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class DiscoveryFragment$$ViewInjector<T extends DiscoveryFragment> implements ButterKnife.Injector<T> {
    /**
     * Every view is required: findRequiredView fails when the id is absent from source, and the
     * quoted field text is the name that failure reports. Each pair of lines reuses the single
     * view local.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_dis, "field 'lvDis'");
        target.lvDis = finder.castView(view, R.id.lv_dis, "field 'lvDis'");
        view = finder.findRequiredView(source, R.id.swipy_refresh_layout_dis, "field 'swipyRefreshLayoutDis'");
        target.swipyRefreshLayoutDis = finder.castView(view, R.id.swipy_refresh_layout_dis, "field 'swipyRefreshLayoutDis'");
        view = finder.findRequiredView(source, R.id.pab_dis, "field 'padDis'");
        target.padDis = finder.castView(view, R.id.pab_dis, "field 'padDis'");
        view = finder.findRequiredView(source, R.id.tv_lb, "field 'tvLb'");
        target.tvLb = finder.castView(view, R.id.tv_lb, "field 'tvLb'");
        view = finder.findRequiredView(source, R.id.rb_all, "field 'rbAll'");
        target.rbAll = finder.castView(view, R.id.rb_all, "field 'rbAll'");
        view = finder.findRequiredView(source, R.id.rb_dis, "field 'rbDis'");
        target.rbDis = finder.castView(view, R.id.rb_dis, "field 'rbDis'");
        view = finder.findRequiredView(source, R.id.rg_main, "field 'rgMain'");
        target.rgMain = finder.castView(view, R.id.rg_main, "field 'rgMain'");
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
        target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    }

    /**
     * Must list the same fields as inject. DiscoveryFragment reaches it through ButterKnife.reset
     * in onDestroyView.
     */
    @Override
    public void reset(T target) {
        target.lvDis = null;
        target.swipyRefreshLayoutDis = null;
        target.padDis = null;
        target.tvLb = null;
        target.rbAll = null;
        target.rbDis = null;
        target.rgMain = null;
        target.tvTip = null;
    }
}
