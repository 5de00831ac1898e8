/*
 * Binds the five views of one notification row to the holder's fields by resource id, and reset
 * nulls them all.
 */
package com.melsarex.okaa.client.module.msg.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class NotifyAdapter$ViewHolder$$ViewInjector<T extends com.melsarex.okaa.client.module.msg.adapter.NotifyAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup fails with the quoted field name if the inflated row lacks that id, so the item
   * layout must contain all five.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.iv_show, "field 'ivShow'");
    target.ivShow = finder.castView(view, R.id.iv_show, "field 'ivShow'");
  }

  /**
   * Drops every view reference so the holder no longer points at the row.
   */
  @Override public void reset(T target) {
    target.ivUser = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvDate = null;
    target.ivShow = null;
  }
}
