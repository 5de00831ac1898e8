/*
 * Binds VCActivity's view fields to the views in its inflated layout, and clears them again.
 * ButterKnife.inject on the activity leads to inject here. For each of the thirteen fields, inject
 * finds the view with the matching resource id in source and casts it to the field's declared
 * type. reset sets the same thirteen fields back to null. The quoted field names serve only as
 * descriptions for lookup failures.
 */
package com.melsarex.okaa;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.vov.vitamio.widget.VideoView;

/**
 * The type parameter T lets this injector fill any VCActivity subclass, since it writes only
 * fields declared on VCActivity.
 */
public class VCActivity$$ViewInjector<T extends com.melsarex.okaa.VCActivity> implements ButterKnife.Injector<T> {
  /**
   * The one view local is reused for every lookup. Each pair of lines first requires a view under
   * its id and then casts it, so a layout lacking any of these ids fails during inject rather than
   * later as a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video, "field 'video'");
    target.video = finder.castView(view, R.id.video, "field 'video'");
    view = finder.findRequiredView(source, R.id.ll_add, "field 'llAdd'");
    target.llAdd = finder.castView(view, R.id.ll_add, "field 'llAdd'");
    view = finder.findRequiredView(source, R.id.seekBar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seekBar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.tv_left, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.tv_left, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    view = finder.findRequiredView(source, R.id.ll_image_frame_bg, "field 'llImageFrameBg'");
    target.llImageFrameBg = finder.castView(view, R.id.ll_image_frame_bg, "field 'llImageFrameBg'");
    view = finder.findRequiredView(source, R.id.ll_range_seek, "field 'llRangeSeek'");
    target.llRangeSeek = finder.castView(view, R.id.ll_range_seek, "field 'llRangeSeek'");
    view = finder.findRequiredView(source, R.id.tv_trim_left, "field 'tvTrimLeft'");
    target.tvTrimLeft = finder.castView(view, R.id.tv_trim_left, "field 'tvTrimLeft'");
    view = finder.findRequiredView(source, R.id.tv_trim_time, "field 'tvTrimTime'");
    target.tvTrimTime = finder.castView(view, R.id.tv_trim_time, "field 'tvTrimTime'");
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'");
    view = finder.findRequiredView(source, R.id.tv_trim_right, "field 'tvTrimRight'");
    target.tvTrimRight = finder.castView(view, R.id.tv_trim_right, "field 'tvTrimRight'");
    view = finder.findRequiredView(source, R.id.btn_video_crop, "field 'btnVideoCrop'");
    target.btnVideoCrop = finder.castView(view, R.id.btn_video_crop, "field 'btnVideoCrop'");
  }

  /**
   * Releases the view references so the activity stops holding them; the fields stay null until
   * inject runs again.
   */
  @Override public void reset(T target) {
    target.video = null;
    target.llAdd = null;
    target.seekBar = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.ivPlay = null;
    target.llImageFrameBg = null;
    target.llRangeSeek = null;
    target.tvTrimLeft = null;
    target.tvTrimTime = null;
    target.tvSave = null;
    target.tvTrimRight = null;
    target.btnVideoCrop = null;
  }
}
