/*
 * Binds MainActivity's layout views to its fields through Butter Knife's Injector contract, and
 * clears them again. inject looks up each id in the source with the supplied Finder and casts the
 * view to the type of the field it is assigned to. reset nulls the same thirteen fields, so the
 * target no longer holds any of these views. The two methods must stay in step: a field set in
 * inject must also be cleared in reset.
 */
package com.melsarex.okaa;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.melsarex.okaa.bm.photo.PhotoView;
import com.melsarex.okaa.widget.ArcMenu;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when the id is not present in the source, and its message uses the
   * quoted field description. Every id below must therefore exist in activity_main. castView's
   * result type is taken from the field on the left of each assignment.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_top_tip, "field 'llTopTip'");
    target.llTopTip = finder.castView(view, R.id.ll_top_tip, "field 'llTopTip'");
    view = finder.findRequiredView(source, R.id.foot_mine, "field 'footMine'");
    target.footMine = finder.castView(view, R.id.foot_mine, "field 'footMine'");
    view = finder.findRequiredView(source, R.id.foot_bar_home, "field 'footBarHome'");
    target.footBarHome = finder.castView(view, R.id.foot_bar_home, "field 'footBarHome'");
    // The id foot_bar_msg fills the field footBarDynamic, and the description names the field, not
    // the id.
    view = finder.findRequiredView(source, R.id.foot_bar_msg, "field 'footBarDynamic'");
    target.footBarDynamic = finder.castView(view, R.id.foot_bar_msg, "field 'footBarDynamic'");
    view = finder.findRequiredView(source, R.id.iv_foot_camera, "field 'ivFootCamera'");
    target.ivFootCamera = finder.castView(view, R.id.iv_foot_camera, "field 'ivFootCamera'");
    view = finder.findRequiredView(source, R.id.pv_bg, "field 'pvBg'");
    target.pvBg = finder.castView(view, R.id.pv_bg, "field 'pvBg'");
    view = finder.findRequiredView(source, R.id.pv_big, "field 'pvBig'");
    target.pvBig = finder.castView(view, R.id.pv_big, "field 'pvBig'");
    view = finder.findRequiredView(source, R.id.pv_parent, "field 'pvParent'");
    target.pvParent = finder.castView(view, R.id.pv_parent, "field 'pvParent'");
    view = finder.findRequiredView(source, R.id.id_menu, "field 'mArcMenu'");
    target.mArcMenu = finder.castView(view, R.id.id_menu, "field 'mArcMenu'");
    view = finder.findRequiredView(source, R.id.bgLayout, "field 'arcBgLayout'");
    target.arcBgLayout = finder.castView(view, R.id.bgLayout, "field 'arcBgLayout'");
    view = finder.findRequiredView(source, R.id.captionLayout, "field 'captionLayout'");
    target.captionLayout = finder.castView(view, R.id.captionLayout, "field 'captionLayout'");
    view = finder.findRequiredView(source, R.id.captionFirstIV, "field 'captionFirstIV'");
    target.captionFirstIV = finder.castView(view, R.id.captionFirstIV, "field 'captionFirstIV'");
    view = finder.findRequiredView(source, R.id.captionSecondIV, "field 'captionSecondIV'");
    target.captionSecondIV = finder.castView(view, R.id.captionSecondIV, "field 'captionSecondIV'");
  }

  /**
   * Fields that inject assigns but reset leaves out keep their views referenced after reset, so
   * both lists must name the same fields.
   */
  @Override public void reset(T target) {
    target.llTopTip = null;
    target.footMine = null;
    target.footBarHome = null;
    target.footBarDynamic = null;
    target.ivFootCamera = null;
    target.pvBg = null;
    target.pvBig = null;
    target.pvParent = null;
    target.mArcMenu = null;
    target.arcBgLayout = null;
    target.captionLayout = null;
    target.captionFirstIV = null;
    target.captionSecondIV = null;
  }
}
