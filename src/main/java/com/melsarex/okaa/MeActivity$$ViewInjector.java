/*
 * Binds the view fields of MeActivity to views in its inflated layout, and later clears them.
 * inject runs one find-then-cast step per field and writes each result straight into the target.
 * The source is the object ButterKnife searches. For MeActivity.inject(this) it is the activity
 * itself. reset nulls the same set of fields, so both methods must list the same fields. Those
 * fields must not be private, because they are assigned from this class in the same package.
 */
package com.melsarex.okaa;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.bm.photo.PhotoView;
import com.melsarex.okaa.widget.CustomGridView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

/**
 * The type parameter lets the same binder serve MeActivity or a subclass of it. Every field it
 * touches is declared on MeActivity.
 */
public class MeActivity$$ViewInjector<T extends com.melsarex.okaa.MeActivity> implements ButterKnife.Injector<T> {
  /**
   * One local view variable is reused for each id: find the view by id, then cast it to the
   * field's declared type. The quoted field name is the text used to report a failed lookup or
   * cast. The layout passed as source must contain every id used here.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not hand back null for a missing id; it fails the whole injection, so
    // later fields are never reached.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.btn_attention, "field 'btn_attention'");
    target.btn_attention = finder.castView(view, R.id.btn_attention, "field 'btn_attention'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'ivMsg'");
    target.ivMsg = finder.castView(view, R.id.iv_msg, "field 'ivMsg'");
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting'");
    target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.iv_portrait, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention'");
    target.tvAttention = finder.castView(view, R.id.tv_attention, "field 'tvAttention'");
    view = finder.findRequiredView(source, R.id.tv_be_attention, "field 'tvBeAttention'");
    target.tvBeAttention = finder.castView(view, R.id.tv_be_attention, "field 'tvBeAttention'");
    // The tab strip and the pager are bound separately here. MeActivity connects them only on its
    // own-profile path.
    view = finder.findRequiredView(source, R.id.viewpager_tab_me, "field 'viewpagerTabMe'");
    target.viewpagerTabMe = finder.castView(view, R.id.viewpager_tab_me, "field 'viewpagerTabMe'");
    view = finder.findRequiredView(source, R.id.pager_me, "field 'pagerMe'");
    target.pagerMe = finder.castView(view, R.id.pager_me, "field 'pagerMe'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
    view = finder.findRequiredView(source, R.id.myContentLayout, "field 'myContentLayout'");
    target.myContentLayout = finder.castView(view, R.id.myContentLayout, "field 'myContentLayout'");
    view = finder.findRequiredView(source, R.id.otherContentLayout, "field 'otherContentLayout'");
    target.otherContentLayout = finder.castView(view, R.id.otherContentLayout, "field 'otherContentLayout'");
    view = finder.findRequiredView(source, R.id.gv_my_works, "field 'gvMyWorks'");
    target.gvMyWorks = finder.castView(view, R.id.gv_my_works, "field 'gvMyWorks'");
    view = finder.findRequiredView(source, R.id.swipy_refresh_layout_mine, "field 'swipyRefreshLayoutMine'");
    target.swipyRefreshLayoutMine = finder.castView(view, R.id.swipy_refresh_layout_mine, "field 'swipyRefreshLayoutMine'");
    // The upload preview views are bound unconditionally like all the others, so their ids must
    // exist in the layout even on the other-user path.
    view = finder.findRequiredView(source, R.id.previewIV, "field 'previewIV'");
    target.previewIV = finder.castView(view, R.id.previewIV, "field 'previewIV'");
    view = finder.findRequiredView(source, R.id.fileSizeTV, "field 'fileSizeTV'");
    target.fileSizeTV = finder.castView(view, R.id.fileSizeTV, "field 'fileSizeTV'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.progressSizeTV, "field 'progressSizeTV'");
    target.progressSizeTV = finder.castView(view, R.id.progressSizeTV, "field 'progressSizeTV'");
    view = finder.findRequiredView(source, R.id.uploadLayout, "field 'uploadLayout'");
    target.uploadLayout = finder.castView(view, R.id.uploadLayout, "field 'uploadLayout'");
    view = finder.findRequiredView(source, R.id.head_contentLayout, "field 'head_contentLayout'");
    target.head_contentLayout = finder.castView(view, R.id.head_contentLayout, "field 'head_contentLayout'");
  }

  /**
   * Clears every field set by inject, so the activity stops pointing at its views once unbound. A
   * field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.tvBack = null;
    target.btn_attention = null;
    target.tvName = null;
    target.tvLocation = null;
    target.ivMsg = null;
    target.ivSetting = null;
    target.ivPortrait = null;
    target.tvAttention = null;
    target.tvBeAttention = null;
    target.viewpagerTabMe = null;
    target.pagerMe = null;
    target.iv_bg = null;
    target.myContentLayout = null;
    target.otherContentLayout = null;
    target.gvMyWorks = null;
    target.swipyRefreshLayoutMine = null;
    target.previewIV = null;
    target.fileSizeTV = null;
    target.progressBar = null;
    target.progressSizeTV = null;
    target.uploadLayout = null;
    target.head_contentLayout = null;
  }
}
