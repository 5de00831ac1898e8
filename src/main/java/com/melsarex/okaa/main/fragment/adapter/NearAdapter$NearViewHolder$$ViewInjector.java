/*
 * Binds the NearAdapter row holder on top of the base holder. inject first lets the superclass
 * bind its fields, then binds the comment-or-like strip layout, its horizontal scroll container
 * and the count text. reset clears the base fields before nulling these three.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class NearAdapter$NearViewHolder$$ViewInjector<T extends NearAdapter.NearViewHolder>
    extends ViewHolder$$ViewInjector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so the base holder's fields are bound before the subclass fields; a missing
    // required id in either layer stops the inject.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.layout_zan_or_comment_dynamic, "field 'layoutZanOrCommentDynamic'");
    target.layoutZanOrCommentDynamic = finder.castView(view, R.id.layout_zan_or_comment_dynamic, "field 'layoutZanOrCommentDynamic'");
    view = finder.findRequiredView(source, R.id.hs_view, "field 'hsVew'");
    target.hsVew = finder.castView(view, R.id.hs_view, "field 'hsVew'");
    view = finder.findRequiredView(source, R.id.tv_zan_or_comment_count, "field 'tvZanOrCommentCount'");
    target.tvZanOrCommentCount = finder.castView(view, R.id.tv_zan_or_comment_count, "field 'tvZanOrCommentCount'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.layoutZanOrCommentDynamic = null;
    target.hsVew = null;
    target.tvZanOrCommentCount = null;
  }
}
