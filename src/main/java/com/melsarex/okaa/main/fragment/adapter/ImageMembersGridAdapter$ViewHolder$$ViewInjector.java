/*
 * Binds the seven views of an image grid cell into an ImageMembersGridAdapter.ViewHolder, and
 * later clears them. inject looks up each id in the source with findRequiredView, which fails when
 * the id is absent, then casts the view to the field's declared type. reset sets the same seven
 * fields back to null, so the holder drops its view references.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class ImageMembersGridAdapter$ViewHolder$$ViewInjector<T extends ImageMembersGridAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string only labels the field in the error raised when the view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.ll_add, "field 'llAdd'");
    target.llAdd = finder.castView(view, R.id.ll_add, "field 'llAdd'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    view = finder.findRequiredView(source, R.id.tv_pic_type, "field 'tvPicType'");
    target.tvPicType = finder.castView(view, R.id.tv_pic_type, "field 'tvPicType'");
    view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel'");
    target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
    view = finder.findRequiredView(source, R.id.rl_iv_pic, "field 'rlIvPic'");
    target.rlIvPic = finder.castView(view, R.id.rl_iv_pic, "field 'rlIvPic'");
    view = finder.findRequiredView(source, R.id.tv_is_fm, "field 'tvIsFm'");
    target.tvIsFm = finder.castView(view, R.id.tv_is_fm, "field 'tvIsFm'");
    view = finder.findRequiredView(source, R.id.party_members_gridview_item_layout, "field 'partyMembersGridviewItemLayout'");
    target.partyMembersGridviewItemLayout = finder.castView(view, R.id.party_members_gridview_item_layout, "field 'partyMembersGridviewItemLayout'");
  }

  /**
   * Nulls exactly the fields assigned in inject. A holder is usable again only after another
   * inject.
   */
  @Override public void reset(T target) {
    target.llAdd = null;
    target.ivPic = null;
    target.tvPicType = null;
    target.ivDel = null;
    target.rlIvPic = null;
    target.tvIsFm = null;
    target.partyMembersGridviewItemLayout = null;
  }
}
