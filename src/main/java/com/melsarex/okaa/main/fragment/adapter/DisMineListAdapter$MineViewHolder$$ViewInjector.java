/*
 * Binds each view field of a MineViewHolder to the child with the matching id in the row layout,
 * and later clears those fields. inject first lets the parent injector bind the base holder's
 * fields. It then finds each required view in source through the finder and casts it to the
 * field's type. reset mirrors this by running the parent reset and then nulling every field that
 * inject set. The quoted field names are passed to the finder only for its error messages when a
 * view is absent or has the wrong type.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;
import com.melsarex.okaa.widget.progressbar.CircleProgressBar;

public class DisMineListAdapter$MineViewHolder$$ViewInjector<T extends DisMineListAdapter.MineViewHolder> extends ViewHolder$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs before the lookups below so the inherited holder fields are bound as well; without it
    // those fields would stay null.
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws when source has no child with this id, so every id listed here must
    // exist in the row layout; castView then casts to the type of the target field, e.g. iv_user
    // to ImageView.
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.tv_see_comment, "field 'tvSeeComment'");
    target.tvSeeComment = finder.castView(view, R.id.tv_see_comment, "field 'tvSeeComment'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time_and_from, "field 'tvTimeAndFrom'");
    target.tvTimeAndFrom = finder.castView(view, R.id.tv_time_and_from, "field 'tvTimeAndFrom'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_image_lb, "field 'tvImageLb'");
    target.tvImageLb = finder.castView(view, R.id.tv_image_lb, "field 'tvImageLb'");
    view = finder.findRequiredView(source, R.id.tv_comment_tip, "field 'tvCommentTip'");
    target.tvCommentTip = finder.castView(view, R.id.tv_comment_tip, "field 'tvCommentTip'");
    view = finder.findRequiredView(source, R.id.tv_zan_total, "field 'tvZanTotal'");
    target.tvZanTotal = finder.castView(view, R.id.tv_zan_total, "field 'tvZanTotal'");
    view = finder.findRequiredView(source, R.id.tv_tj, "field 'tvTj'");
    target.tvTj = finder.castView(view, R.id.tv_tj, "field 'tvTj'");
    view = finder.findRequiredView(source, R.id.layout_label, "field 'layoutLabel'");
    target.layoutLabel = finder.castView(view, R.id.layout_label, "field 'layoutLabel'");
    view = finder.findRequiredView(source, R.id.layout_comment_more, "field 'layoutCommentMore'");
    target.layoutCommentMore = finder.castView(view, R.id.layout_comment_more, "field 'layoutCommentMore'");
    view = finder.findRequiredView(source, R.id.layout_zan, "field 'layoutZan'");
    target.layoutZan = finder.castView(view, R.id.layout_zan, "field 'layoutZan'");
    view = finder.findRequiredView(source, R.id.layout_collection, "field 'layoutCollection'");
    target.layoutCollection = finder.castView(view, R.id.layout_collection, "field 'layoutCollection'");
    view = finder.findRequiredView(source, R.id.layout_share, "field 'layoutShare'");
    target.layoutShare = finder.castView(view, R.id.layout_share, "field 'layoutShare'");
    view = finder.findRequiredView(source, R.id.vs_bottom_function_choose, "field 'vsBbottomFunctionChoose'");
    target.vsBbottomFunctionChoose = finder.castView(view, R.id.vs_bottom_function_choose, "field 'vsBbottomFunctionChoose'");
    view = finder.findRequiredView(source, R.id.ll_resend, "field 'llResend'");
    target.llResend = finder.castView(view, R.id.ll_resend, "field 'llResend'");
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'llDelete'");
    target.llDelete = finder.castView(view, R.id.ll_delete, "field 'llDelete'");
    view = finder.findRequiredView(source, R.id.tv_user_code_show, "field 'tvUserCodeShow'");
    target.tvUserCodeShow = finder.castView(view, R.id.tv_user_code_show, "field 'tvUserCodeShow'");
    view = finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment'");
    target.layoutComment = finder.castView(view, R.id.layout_comment, "field 'layoutComment'");
    // cpb is cast to CircleProgressBar, so a view of another class under this id fails the cast.
    view = finder.findRequiredView(source, R.id.cpb, "field 'cpb'");
    target.cpb = finder.castView(view, R.id.cpb, "field 'cpb'");
  }

  /**
   * Drops the references to the row's views so the holder no longer keeps them; until inject runs
   * again, getView in the adapter would hit null on these fields.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.ivUser = null;
    target.tvSeeComment = null;
    target.tvName = null;
    target.tvTimeAndFrom = null;
    target.tvTime = null;
    target.tvLocation = null;
    target.ivIcon = null;
    target.tvImageLb = null;
    target.tvCommentTip = null;
    target.tvZanTotal = null;
    target.tvTj = null;
    target.layoutLabel = null;
    target.layoutCommentMore = null;
    target.layoutZan = null;
    target.layoutCollection = null;
    target.layoutShare = null;
    target.vsBbottomFunctionChoose = null;
    target.llResend = null;
    target.llDelete = null;
    target.tvUserCodeShow = null;
    target.layoutComment = null;
    target.cpb = null;
  }
}
