/*
 * Binds every view of the work detail screen to its field on the target activity and routes its
 * clicks to one handler. inject looks up each id in source through the Finder, casts it to the
 * field's declared type and assigns it; nine of the views also get a listener that forwards to
 * target.onClick. reset nulls the same 22 fields, so the activity drops its view references after
 * unbinding.
 */
package com.melsarex.okaa;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * The bound on T lets this class assign the activity's package-private view fields directly, which
 * works only because both classes share a package.
 */
public class WorkDetailActivity1$$ViewInjector<T extends WorkDetailActivity1> implements ButterKnife.Injector<T> {
  /**
   * One local view is reused for each lookup. The required lookups fail when an id is missing from
   * the inflated layout, so the layout must contain every id listed here.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only describes the binding. It is used in the failure message when the view
    // cannot be found or cast.
    view = finder.findRequiredView(source, R.id.iv_thumbnails, "field 'ivThumbnails'");
    target.ivThumbnails = finder.castView(view, R.id.iv_thumbnails, "field 'ivThumbnails'");
    // The description names both the field and the method because this view feeds a field and a
    // click handler.
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onClick'");
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    // DebouncingOnClickListener ignores a rapid second click that arrives before the first one is
    // dispatched, so a double tap does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Every bound click goes to the same target.onClick, which decides what to do by
          // switching on the clicked view's id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.address_TV, "field 'addressTV'");
    target.addressTV = finder.castView(view, R.id.address_TV, "field 'addressTV'");
    view = finder.findRequiredView(source, R.id.viewNumTV, "field 'viewNumTV'");
    target.viewNumTV = finder.castView(view, R.id.viewNumTV, "field 'viewNumTV'");
    view = finder.findRequiredView(source, R.id.btn_attention, "field 'btnAttention' and method 'onClick'");
    target.btnAttention = finder.castView(view, R.id.btn_attention, "field 'btnAttention'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.backBtn, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.backBtn, "field 'backBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shareIV, "field 'shareIV' and method 'onClick'");
    target.shareIV = finder.castView(view, R.id.shareIV, "field 'shareIV'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.commentIV, "field 'commentIV'");
    target.commentIV = finder.castView(view, R.id.commentIV, "field 'commentIV'");
    view = finder.findRequiredView(source, R.id.commentNumTV, "field 'commentNumTV'");
    target.commentNumTV = finder.castView(view, R.id.commentNumTV, "field 'commentNumTV'");
    view = finder.findRequiredView(source, R.id.commentLayout, "field 'commentLayout' and method 'onClick'");
    target.commentLayout = finder.castView(view, R.id.commentLayout, "field 'commentLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.adminIV, "field 'adminIV'");
    target.adminIV = finder.castView(view, R.id.adminIV, "field 'adminIV'");
    view = finder.findRequiredView(source, R.id.admireNumTV, "field 'admireNumTV'");
    target.admireNumTV = finder.castView(view, R.id.admireNumTV, "field 'admireNumTV'");
    view = finder.findRequiredView(source, R.id.admireLayout, "field 'admireLayout' and method 'onClick'");
    target.admireLayout = finder.castView(view, R.id.admireLayout, "field 'admireLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout' and method 'onClick'");
    target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_label, "field 'layoutLabel'");
    target.layoutLabel = finder.castView(view, R.id.layout_label, "field 'layoutLabel'");
    view = finder.findRequiredView(source, R.id.labelSV, "field 'labelSV'");
    target.labelSV = finder.castView(view, R.id.labelSV, "field 'labelSV'");
    view = finder.findRequiredView(source, R.id.contentTV, "field 'contentTV'");
    target.contentTV = finder.castView(view, R.id.contentTV, "field 'contentTV'");
    view = finder.findRequiredView(source, R.id.contentLayout, "field 'contentLayout' and method 'onClick'");
    target.contentLayout = finder.castView(view, R.id.contentLayout, "field 'contentLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo'");
    target.ivVideo = finder.castView(view, R.id.iv_video, "field 'ivVideo'");
    view = finder.findRequiredView(source, R.id.head_contentLayout, "field 'head_contentLayout' and method 'onClick'");
    target.head_contentLayout = finder.castView(view, R.id.head_contentLayout, "field 'head_contentLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared here. The click listeners set in inject stay attached to
   * the views.
   */
  @Override public void reset(T target) {
    target.ivThumbnails = null;
    target.ivUser = null;
    target.tvName = null;
    target.tvTime = null;
    target.addressTV = null;
    target.viewNumTV = null;
    target.btnAttention = null;
    target.backBtn = null;
    target.shareIV = null;
    target.commentIV = null;
    target.commentNumTV = null;
    target.commentLayout = null;
    target.adminIV = null;
    target.admireNumTV = null;
    target.admireLayout = null;
    target.bottomLayout = null;
    target.layoutLabel = null;
    target.labelSV = null;
    target.contentTV = null;
    target.contentLayout = null;
    target.ivVideo = null;
    target.head_contentLayout = null;
  }
}
