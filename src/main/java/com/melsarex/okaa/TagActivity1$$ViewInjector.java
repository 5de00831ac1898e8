/*
 * Binds the thirteen views TagActivity1 declares with @InjectView from a view source, each by its
 * layout id, and sets all of them back to null on reset. Unlike TagActivity's binder, it has no
 * superclass binding step, so only these fields are touched. findRequiredView fails when an id is
 * absent from the source and names the field in the message. castView converts the found view to
 * the field's declared type.
 */
package com.melsarex.okaa;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class TagActivity1$$ViewInjector<T extends TagActivity1> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks up a view by id and casts it into the matching target field; a missing view
    // stops the binding at that point.
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tv_function'");
    target.tv_function = finder.castView(view, R.id.tv_function, "field 'tv_function'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    // The tab strip and pager are looked up under the viewpager_tab_me and pager_me ids while
    // their fields are named for tags, so whatever layout is bound must contain those ids.
    view = finder.findRequiredView(source, R.id.viewpager_tab_me, "field 'viewpagerTabTag'");
    target.viewpagerTabTag = finder.castView(view, R.id.viewpager_tab_me, "field 'viewpagerTabTag'");
    view = finder.findRequiredView(source, R.id.pager_me, "field 'pagerTag'");
    target.pagerTag = finder.castView(view, R.id.pager_me, "field 'pagerTag'");
    view = finder.findRequiredView(source, R.id.myContentLayout, "field 'contentLayout'");
    target.contentLayout = finder.castView(view, R.id.myContentLayout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
    target.ivBg = finder.castView(view, R.id.iv_bg, "field 'ivBg'");
    view = finder.findRequiredView(source, R.id.collectNumTV, "field 'collectNumTV'");
    target.collectNumTV = finder.castView(view, R.id.collectNumTV, "field 'collectNumTV'");
    view = finder.findRequiredView(source, R.id.btn_attention, "field 'btnAttention'");
    target.btnAttention = finder.castView(view, R.id.btn_attention, "field 'btnAttention'");
    view = finder.findRequiredView(source, R.id.userRV, "field 'userRV'");
    target.userRV = finder.castView(view, R.id.userRV, "field 'userRV'");
    view = finder.findRequiredView(source, R.id.collectNumTV1, "field 'collectNumTV1'");
    target.collectNumTV1 = finder.castView(view, R.id.collectNumTV1, "field 'collectNumTV1'");
    view = finder.findRequiredView(source, R.id.tagNameTipTV, "field 'tagNameTipTV'");
    target.tagNameTipTV = finder.castView(view, R.id.tagNameTipTV, "field 'tagNameTipTV'");
    view = finder.findRequiredView(source, R.id.goPublishTV, "field 'goPublishTV'");
    target.goPublishTV = finder.castView(view, R.id.goPublishTV, "field 'goPublishTV'");
  }

  /**
   * Every field assigned in inject is cleared here, releasing the view references.
   */
  @Override public void reset(T target) {
    target.tv_function = null;
    target.tv_title = null;
    target.tv_back = null;
    target.viewpagerTabTag = null;
    target.pagerTag = null;
    target.contentLayout = null;
    target.ivBg = null;
    target.collectNumTV = null;
    target.btnAttention = null;
    target.userRV = null;
    target.collectNumTV1 = null;
    target.tagNameTipTV = null;
    target.goPublishTV = null;
  }
}
