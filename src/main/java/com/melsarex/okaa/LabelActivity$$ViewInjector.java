/*
 * Binds LabelActivity's two tag flow layouts, its weekly ranking list and its scroll view to their
 * layout views, and clears those references on reset. The parent injector handles the inherited
 * fields first in both directions.
 */
package com.melsarex.okaa;

import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.melsarex.okaa.activity.base.SwipeBaseActivity$$ViewInjector;
import com.melsarex.okaa.widget.view.CustomListView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class LabelActivity$$ViewInjector<T extends LabelActivity> extends SwipeBaseActivity$$ViewInjector<T> {
  /**
   * All four ids must exist in the layout with matching view types; a missing or mistyped view
   * raises an error naming the quoted field.
   */
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.flow_layout_my_choose, "field 'flowLayoutMyChoose'");
    target.flowLayoutMyChoose = finder.castView(view, R.id.flow_layout_my_choose, "field 'flowLayoutMyChoose'");
    view = finder.findRequiredView(source, R.id.flow_layout_hot_label, "field 'flowLayoutHotLabel'");
    target.flowLayoutHotLabel = finder.castView(view, R.id.flow_layout_hot_label, "field 'flowLayoutHotLabel'");
    view = finder.findRequiredView(source, R.id.lv_label_week_ranking, "field 'lvLabelWeekRanking'");
    target.lvLabelWeekRanking = finder.castView(view, R.id.lv_label_week_ranking, "field 'lvLabelWeekRanking'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Clears the four fields set in inject after the parent has cleared its own.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.flowLayoutMyChoose = null;
    target.flowLayoutHotLabel = null;
    target.lvLabelWeekRanking = null;
    target.scrollView = null;
  }
}
