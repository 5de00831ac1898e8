/*
 * Binds nine views from an inflated MessageActivity layout to that activity's fields and wires
 * three of them to its onClick method. inject looks up each id in source through the finder, casts
 * the view to the field's type and stores it on target. For tv_back, rl_notify and rl_my_friend it
 * attaches a debouncing listener that forwards the click view to target.onClick. reset clears
 * every bound field, so the views can be released after the screen is gone.
 */
package com.melsarex.okaa;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melsarex.okaa.widget.progressbar.CircularProgress;

public class MessageActivity$$ViewInjector<T extends MessageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a failed lookup reports every
    // binding that needed this id.
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    // castView converts the found View to the field's declared type, here TextView, and reports
    // the field name if the cast fails.
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    // The debouncing listener drops rapid repeat clicks, so a double tap on back does not call
    // onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
    target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
    // The cast target here is the custom CircularProgress type rather than a platform widget.
    view = finder.findRequiredView(source, R.id.vp_progress, "field 'vpProgress'");
    target.vpProgress = finder.castView(view, R.id.vp_progress, "field 'vpProgress'");
    view = finder.findRequiredView(source, R.id.message_push_text, "field 'messagePushText'");
    target.messagePushText = finder.castView(view, R.id.message_push_text, "field 'messagePushText'");
    view = finder.findRequiredView(source, R.id.rl_image_watermark_add, "field 'rlImageWatermarkAdd'");
    target.rlImageWatermarkAdd = finder.castView(view, R.id.rl_image_watermark_add, "field 'rlImageWatermarkAdd'");
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
    target.tvCache = finder.castView(view, R.id.tv_cache, "field 'tvCache'");
    view = finder.findRequiredView(source, R.id.rl_notify, "field 'rlNotify' and method 'onClick'");
    target.rlNotify = finder.castView(view, R.id.rl_notify, "field 'rlNotify'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_my_friend, "field 'rlMyFriend' and method 'onClick'");
    target.rlMyFriend = finder.castView(view, R.id.rl_my_friend, "field 'rlMyFriend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.tvBack = null;
    target.tvTitle = null;
    target.tvFunction = null;
    target.vpProgress = null;
    target.messagePushText = null;
    target.rlImageWatermarkAdd = null;
    target.tvCache = null;
    target.rlNotify = null;
    target.rlMyFriend = null;
  }
}
