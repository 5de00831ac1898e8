/*
 * Binds the views of CollectWorkDetailActivity. inject first lets the superclass injector bind its
 * own fields. It then looks up each layout id in source through the finder, requires the view to
 * be present and casts it to the type of the matching field on target. reset runs the superclass
 * reset and sets the same twenty-one fields back to null. A field added to the activity needs a
 * matching pair of lines in inject and a null assignment in reset, or reset would leave that view
 * referenced.
 */
package com.melsarex.okaa;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.activity.base.SwipeBaseActivity$$ViewInjector;

/**
 * The type parameter lets this injector serve the activity or a subclass of it. Extending the base
 * injector means the fields declared by SwipeBaseActivity are bound and reset through the super
 * calls.
 */
public class CollectWorkDetailActivity$$ViewInjector<T extends CollectWorkDetailActivity>
    extends SwipeBaseActivity$$ViewInjector<T> {
  /**
   * super.inject runs first, so base-class views are set before these. Each field takes two steps,
   * a lookup and then a cast, and the single local view is reused from one field to the next. A
   * missing id makes findRequiredView fail with the quoted field name instead of leaving the field
   * null. After injection the activity can therefore assume every one of these references is
   * non-null.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    // The quoted text only names the field in a failure message. source is the object that is
    // searched; the activity passes itself through ButterKnife.inject(this).
    view = finder.findRequiredView(source, R.id.recycler_view_other_person_zan, "field 'recyclerViewOtherPersonZan'");
    target.recyclerViewOtherPersonZan = finder.castView(view, R.id.recycler_view_other_person_zan, "field 'recyclerViewOtherPersonZan'");
    view = finder.findRequiredView(source, R.id.pb_html, "field 'pbHtml'");
    target.pbHtml = finder.castView(view, R.id.pb_html, "field 'pbHtml'");
    view = finder.findRequiredView(source, R.id.wv, "field 'wv'");
    target.wv = finder.castView(view, R.id.wv, "field 'wv'");
    view = finder.findRequiredView(source, R.id.cb_zan, "field 'cbZan'");
    target.cbZan = finder.castView(view, R.id.cb_zan, "field 'cbZan'");
    view = finder.findRequiredView(source, R.id.layout_zan, "field 'layoutZan'");
    target.layoutZan = finder.castView(view, R.id.layout_zan, "field 'layoutZan'");
    view = finder.findRequiredView(source, R.id.cb_collection, "field 'cbCollection'");
    target.cbCollection = finder.castView(view, R.id.cb_collection, "field 'cbCollection'");
    view = finder.findRequiredView(source, R.id.layout_collection, "field 'layoutCollection'");
    target.layoutCollection = finder.castView(view, R.id.layout_collection, "field 'layoutCollection'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.layout_share, "field 'layoutShare'");
    target.layoutShare = finder.castView(view, R.id.layout_share, "field 'layoutShare'");
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser'");
    target.ivUser = finder.castView(view, R.id.iv_user, "field 'ivUser'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_time_and_from, "field 'tvTimeAndFrom'");
    target.tvTimeAndFrom = finder.castView(view, R.id.tv_time_and_from, "field 'tvTimeAndFrom'");
    view = finder.findRequiredView(source, R.id.layout_label, "field 'layoutLabel'");
    target.layoutLabel = finder.castView(view, R.id.layout_label, "field 'layoutLabel'");
    view = finder.findRequiredView(source, R.id.lv_work_detail, "field 'lvWorkDetail'");
    target.lvWorkDetail = finder.castView(view, R.id.lv_work_detail, "field 'lvWorkDetail'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.ll_view_detail, "field 'llViewDetail'");
    target.llViewDetail = finder.castView(view, R.id.ll_view_detail, "field 'llViewDetail'");
    view = finder.findRequiredView(source, R.id.rl_not_find, "field 'rlNotFind'");
    target.rlNotFind = finder.castView(view, R.id.rl_not_find, "field 'rlNotFind'");
    view = finder.findRequiredView(source, R.id.ll_function_bottom, "field 'llFunctionBottom'");
    target.llFunctionBottom = finder.castView(view, R.id.ll_function_bottom, "field 'llFunctionBottom'");
  }

  /**
   * Clears exactly the fields inject assigned, after the base reset, so the target stops holding
   * references to these views. The assignments are independent of each other, so their order has
   * no effect.
   */
  @Override public void reset(T target) {
    super.reset(target);
    target.recyclerViewOtherPersonZan = null;
    target.pbHtml = null;
    target.wv = null;
    target.cbZan = null;
    target.layoutZan = null;
    target.cbCollection = null;
    target.layoutCollection = null;
    target.tvShare = null;
    target.layoutShare = null;
    target.ivUser = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvLocation = null;
    target.tvTimeAndFrom = null;
    target.layoutLabel = null;
    target.lvWorkDetail = null;
    target.tvRemark = null;
    target.scrollView = null;
    target.llViewDetail = null;
    target.rlNotFind = null;
    target.llFunctionBottom = null;
  }
}
