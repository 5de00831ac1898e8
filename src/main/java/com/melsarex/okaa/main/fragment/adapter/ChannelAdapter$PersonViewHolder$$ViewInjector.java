/*
 * Binds the channel item holder's cover image, channel name and join-count text views by id from
 * the item view. On reset it nulls all three, so the holder keeps no view references.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class ChannelAdapter$PersonViewHolder$$ViewInjector<T extends ChannelAdapter.PersonViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All three views are required; inflating an item layout that lacks any of these ids makes the
    // holder constructor throw.
    view = finder.findRequiredView(source, R.id.iv_chan_show, "field 'ivChanShow'");
    target.ivChanShow = finder.castView(view, R.id.iv_chan_show, "field 'ivChanShow'");
    view = finder.findRequiredView(source, R.id.tv_chan_show, "field 'tvChanShow'");
    target.tvChanShow = finder.castView(view, R.id.tv_chan_show, "field 'tvChanShow'");
    view = finder.findRequiredView(source, R.id.tv_person_join_count, "field 'tvPersonJoinCount'");
    target.tvPersonJoinCount = finder.castView(view, R.id.tv_person_join_count, "field 'tvPersonJoinCount'");
  }

  @Override public void reset(T target) {
    target.ivChanShow = null;
    target.tvChanShow = null;
    target.tvPersonJoinCount = null;
  }
}
