/*
 * Binds the seven views of the mine layout to MineFragment's package-visible fields and clears
 * them again. inject looks each id up in source through the Finder, then casts the view to the
 * field's declared type; reset nulls the same fields. ButterKnife.inject in onCreateView runs
 * inject, and ButterKnife.reset in onDestroyView runs reset, so the fields are non-null only while
 * the fragment's view exists.
 */
package com.melsarex.okaa.main.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;
import com.melsarex.okaa.bm.photo.PhotoView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class MineFragment$$ViewInjector<T extends MineFragment> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails with the quoted field description when the id is absent from source,
     * and castView fails with the same text when the view is of another type, so a layout change
     * shows up at injection rather than later as a null field.
     */
    @Override   public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
        view = (View) finder.findRequiredView(source, R.id.lv_mine_pro, "field 'lvMinePro'");
        target.lvMinePro = (ListView) finder.castView(view, R.id.lv_mine_pro, "field 'lvMinePro'");
        view = (View) finder.findRequiredView(source, R.id.swipy_refresh_layout_mine, "field 'swipyRefreshLayoutMine'");
        target.swipyRefreshLayoutMine = (SwipyRefreshLayout) finder.castView(view, R.id.swipy_refresh_layout_mine, "field 'swipyRefreshLayoutMine'");
        view = (View) finder.findRequiredView(source, R.id.tv_mine_setting, "field 'tvMineSetting'");
        target.tvMineSetting = (TextView) finder.castView(view, R.id.tv_mine_setting, "field 'tvMineSetting'");
        view = (View) finder.findRequiredView(source, R.id.tv_mine_collect, "field 'tvMineCollect'");
        target.tvMineCollect = (TextView) finder.castView(view, R.id.tv_mine_collect, "field 'tvMineCollect'");
        view = (View) finder.findRequiredView(source, R.id.pv_bg, "field 'pvBg'");
        target.pvBg = (ImageView) finder.castView(view, R.id.pv_bg, "field 'pvBg'");
        view = (View) finder.findRequiredView(source, R.id.pv_big, "field 'pvBig'");
        target.pvBig = (PhotoView) finder.castView(view, R.id.pv_big, "field 'pvBig'");
        view = (View) finder.findRequiredView(source, R.id.pv_parent, "field 'pvParent'");
        target.pvParent = (FrameLayout) finder.castView(view, R.id.pv_parent, "field 'pvParent'");
    }

    /**
     * Nulls every field set by inject, so code that runs after the view is destroyed, such as a
     * delayed runnable, must check these fields for null.
     */
    @Override public void reset(T target) {
        target.lvMinePro = null;
        target.swipyRefreshLayoutMine = null;
        target.tvMineSetting = null;
        target.tvMineCollect = null;
        target.pvBg = null;
        target.pvBig = null;
        target.pvParent = null;
    }
}
