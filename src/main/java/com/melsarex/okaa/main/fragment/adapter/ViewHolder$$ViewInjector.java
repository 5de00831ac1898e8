/*
 * Fills the 26 view fields of the standalone ViewHolder from an inflated item: inject looks up
 * each id in turn with findRequiredView and casts it to the field's type, and reset sets every one
 * of those fields back to null. The id and field pairs here match the @InjectView annotations on
 * ViewHolder and have to change together with them.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;
import com.melsarex.okaa.widget.ChildViewGroup;

/**
 * The type bound lets the injector fill any subclass of ViewHolder, since the fields it writes are
 * inherited.
 */
public class ViewHolder$$ViewInjector<T extends ViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // Each lookup fails with its quoted field description when the id is missing, so the item
    // layout must contain every id below; an explicit cast throws ClassCastException when a view
    // has another class.
    View view = (View)finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
    target.ivUser = ((ImageView)finder.castView(view, R.id.iv_user, "field 'ivUser'"));
    view = (View)finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = ((TextView)finder.castView(view, R.id.tv_name, "field 'tvName'"));
    view = (View)finder.findRequiredView(source, R.id.tv_time_and_from, "field 'tvTimeAndFrom'");
    target.tvTimeAndFrom = ((TextView)finder.castView(view, R.id.tv_time_and_from, "field 'tvTimeAndFrom'"));
    view = (View)finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = ((TextView)finder.castView(view, R.id.tv_time, "field 'tvTime'"));
    view = (View)finder.findRequiredView(source, R.id.tv_work_see, "field 'tvWorkSee'");
    target.tvWorkSee = ((TextView)finder.castView(view, R.id.tv_work_see, "field 'tvWorkSee'"));
    view = (View)finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = ((TextView)finder.castView(view, R.id.tv_location, "field 'tvLocation'"));
    view = (View)finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = ((ImageView)finder.castView(view, R.id.iv_icon, "field 'ivIcon'"));
    view = (View)finder.findRequiredView(source, R.id.tv_image_lb, "field 'tvImageLb'");
    target.tvImageLb = ((TextView)finder.castView(view, R.id.tv_image_lb, "field 'tvImageLb'"));
    // This view must be the support-library RecyclerView from the android.support.v7 import for
    // the cast to pass.
    view = (View)finder.findRequiredView(source, R.id.recycler_view_other_person_zan, "field 'recyclerViewOtherPersonZan'");
    target.recyclerViewOtherPersonZan = ((RecyclerView)finder.castView(view, R.id.recycler_view_other_person_zan, "field 'recyclerViewOtherPersonZan'"));
    view = (View)finder.findRequiredView(source, R.id.tv_zan_total, "field 'tvZanTotal'");
    target.tvZanTotal = ((TextView)finder.castView(view, R.id.tv_zan_total, "field 'tvZanTotal'"));
    // The four layout_ ids are stored as LinearLayout, so the item layout must declare them as
    // LinearLayout or a subclass.
    view = (View)finder.findRequiredView(source, R.id.layout_label, "field 'layoutLabel'");
    target.layoutLabel = ((LinearLayout)finder.castView(view, R.id.layout_label, "field 'layoutLabel'"));
    view = (View)finder.findRequiredView(source, R.id.layout_zan, "field 'layoutZan'");
    target.layoutZan = ((LinearLayout)finder.castView(view, R.id.layout_zan, "field 'layoutZan'"));
    view = (View)finder.findRequiredView(source, R.id.layout_collection, "field 'layoutCollection'");
    target.layoutCollection = ((LinearLayout)finder.castView(view, R.id.layout_collection, "field 'layoutCollection'"));
    view = (View)finder.findRequiredView(source, R.id.layout_share, "field 'layoutShare'");
    target.layoutShare = ((LinearLayout)finder.castView(view, R.id.layout_share, "field 'layoutShare'"));
    view = (View)finder.findRequiredView(source, R.id.cb_collection, "field 'cbCollection'");
    target.cbCollection = ((CheckBox)finder.castView(view, R.id.cb_collection, "field 'cbCollection'"));
    view = (View)finder.findRequiredView(source, R.id.cb_zan, "field 'cbZan'");
    target.cbZan = ((CheckBox)finder.castView(view, R.id.cb_zan, "field 'cbZan'"));
    view = (View)finder.findRequiredView(source, R.id.iv_video_play, "field 'ivVideoPlay'");
    target.ivVideoPlay = ((ImageView)finder.castView(view, R.id.iv_video_play, "field 'ivVideoPlay'"));
    // The comment section ids, layout_comment through tv_see_comment, are required like the rest,
    // whatever data the row later shows.
    view = (View)finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment'");
    target.layoutComment = ((LinearLayout)finder.castView(view, R.id.layout_comment, "field 'layoutComment'"));
    view = (View)finder.findRequiredView(source, R.id.layout_comment_more, "field 'layoutCommentMore'");
    target.layoutCommentMore = ((LinearLayout)finder.castView(view, R.id.layout_comment_more, "field 'layoutCommentMore'"));
    view = (View)finder.findRequiredView(source, R.id.tv_comment_tip, "field 'tvCommentTip'");
    target.tvCommentTip = ((TextView)finder.castView(view, R.id.tv_comment_tip, "field 'tvCommentTip'"));
    view = (View)finder.findRequiredView(source, R.id.tv_tj, "field 'tvTj'");
    target.tvTj = ((TextView)finder.castView(view, R.id.tv_tj, "field 'tvTj'"));
    view = (View)finder.findRequiredView(source, R.id.tv_see_comment, "field 'tvSeeComment'");
    target.tvSeeComment = ((TextView)finder.castView(view, R.id.tv_see_comment, "field 'tvSeeComment'"));
    // viewEnd and viewStart are plain View fields, so they are stored without castView; their ids
    // differ from the field names, view_line_end going into viewEnd.
    View nextView = (View)finder.findRequiredView(source, R.id.view_line_end, "field 'viewEnd'");
    target.viewEnd = nextView;
    nextView = (View)finder.findRequiredView(source, R.id.view_line_start, "field 'viewStart'");
    target.viewStart = nextView;
    // The nextView local is reused for the remaining lookups, which go back to castView for the
    // typed fields.
    nextView = (View)finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
    target.llComment = ((LinearLayout)finder.castView(nextView, R.id.ll_comment, "field 'llComment'"));
    // cvSmall has package access in ViewHolder, which this injector reaches because both share a
    // package.
    nextView = (View)finder.findRequiredView(source, R.id.cv_small, "field 'cvSmall'");
    target.cvSmall = ((ChildViewGroup)finder.castView(nextView, R.id.cv_small, "field 'cvSmall'"));
  }
  
  /**
   * Clears the same fields inject set, one for one, so the holder no longer keeps the item's
   * views.
   */
  @Override
  public void reset(T target)
  {
    target.ivUser = null;
    target.tvName = null;
    target.tvTimeAndFrom = null;
    target.tvTime = null;
    target.tvWorkSee = null;
    target.tvLocation = null;
    target.ivIcon = null;
    target.tvImageLb = null;
    target.recyclerViewOtherPersonZan = null;
    target.tvZanTotal = null;
    target.layoutLabel = null;
    target.layoutZan = null;
    target.layoutCollection = null;
    target.layoutShare = null;
    target.cbCollection = null;
    target.cbZan = null;
    target.ivVideoPlay = null;
    target.layoutComment = null;
    target.layoutCommentMore = null;
    target.tvCommentTip = null;
    target.tvTj = null;
    target.tvSeeComment = null;
    target.viewEnd = null;
    target.viewStart = null;
    target.llComment = null;
    target.cvSmall = null;
  }
}
