/*
 * Binds the views that PersonActivity's fields point to, after the parent title-bar binder has
 * bound its own, and clears them again on reset. inject finds each of seven required views by id
 * in the source and casts it to the field's declared type. The quoted field name goes into the
 * message of any failed lookup. reset nulls the same seven fields after the parent reset.
 */
package com.melsarex.okaa;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melsarex.okaa.activity.base.TitleBarActivity$$ViewInjector;
import com.melsarex.okaa.bm.photo.PhotoView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class PersonActivity$$ViewInjector<T extends PersonActivity> extends TitleBarActivity$$ViewInjector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent runs first so the title-bar fields are bound before this class adds its own.
    super.inject(finder, target, source);

    View view;
    // A required lookup fails when the id is missing from the layout, rather than leaving the
    // field null.
    view = finder.findRequiredView(source, R.id.lv_mine_pro, "field 'lvMinePro'");
    target.lvMinePro = finder.castView(view, R.id.lv_mine_pro, "field 'lvMinePro'");
    view = finder.findRequiredView(source, R.id.swipy_refresh_layout_mine, "field 'swipyRefreshLayoutMine'");
    target.swipyRefreshLayoutMine = finder.castView(view, R.id.swipy_refresh_layout_mine, "field 'swipyRefreshLayoutMine'");
    view = finder.findRequiredView(source, R.id.cb_attention, "field 'cbAttention'");
    target.cbAttention = finder.castView(view, R.id.cb_attention, "field 'cbAttention'");
    view = finder.findRequiredView(source, R.id.ll_attention, "field 'llAttention'");
    target.llAttention = finder.castView(view, R.id.ll_attention, "field 'llAttention'");
    view = finder.findRequiredView(source, R.id.pv_bg, "field 'pvBg'");
    target.pvBg = finder.castView(view, R.id.pv_bg, "field 'pvBg'");
    view = finder.findRequiredView(source, R.id.pv_big, "field 'pvBig'");
    target.pvBig = finder.castView(view, R.id.pv_big, "field 'pvBig'");
    view = finder.findRequiredView(source, R.id.pv_parent, "field 'pvParent'");
    target.pvParent = finder.castView(view, R.id.pv_parent, "field 'pvParent'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Clears exactly the fields set in inject, so the activity keeps no view references after
    // reset.
    target.lvMinePro = null;
    target.swipyRefreshLayoutMine = null;
    target.cbAttention = null;
    target.llAttention = null;
    target.pvBg = null;
    target.pvBig = null;
    target.pvParent = null;
  }
}
