/*
 * Wires the sixteen view fields of DynamicAdapter.UserWorkViewHolder, the row that shows one
 * user's work, to the views of the inflated layout, and releases them again. inject runs one
 * lookup-and-cast pair per field in a fixed order, each through findRequiredView, so every id must
 * be present in the source view. reset nulls the same sixteen fields so the holder keeps no view
 * references.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;
import com.melsarex.okaa.widget.ChildViewGroup;

public class DynamicAdapter$UserWorkViewHolder$$ViewInjector<T extends DynamicAdapter.UserWorkViewHolder>
        implements ButterKnife.Injector<T> {
    /**
     * The quoted string in each call names the field, so a failed lookup or cast can say which
     * field it was; source is the row view handed to ButterKnife.inject by the holder's
     * constructor.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {


        View view;
        view = finder.findRequiredView(source, R.id.iv_user, "field 'iv_user'");
        target.iv_user = finder.castView(view, R.id.iv_user, "field 'iv_user'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        // cv_small is cast to ChildViewGroup, which DynamicAdapter later fills by calling bindData
        // with the work itself and 2.
        view = finder.findRequiredView(source, R.id.cv_small, "field 'cv_small'");
        target.cv_small = finder.castView(view, R.id.cv_small, "field 'cv_small'");
        view = finder.findRequiredView(source, R.id.tv_label, "field 'tv_label'");
        target.tv_label = finder.castView(view, R.id.tv_label, "field 'tv_label'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
        target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
        view = finder.findRequiredView(source, R.id.tv_zan_num, "field 'tv_zan_num'");
        target.tv_zan_num = finder.castView(view, R.id.tv_zan_num, "field 'tv_zan_num'");
        view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tv_comment_num'");
        target.tv_comment_num = finder.castView(view, R.id.tv_comment_num, "field 'tv_comment_num'");
        // layout_zan, layout_collection and ll_comment are the containers DynamicAdapter attaches
        // click listeners to, while tv_zan and tv_collect below only have their left icons swapped
        // by those listeners.
        view = finder.findRequiredView(source, R.id.layout_zan, "field 'layout_zan'");
        target.layout_zan = finder.castView(view, R.id.layout_zan, "field 'layout_zan'");
        view = finder.findRequiredView(source, R.id.layout_collection, "field 'layout_collection'");
        target.layout_collection = finder.castView(view, R.id.layout_collection, "field 'layout_collection'");
        view = finder.findRequiredView(source, R.id.ll_comment, "field 'll_comment'");
        target.ll_comment = finder.castView(view, R.id.ll_comment, "field 'll_comment'");
        view = finder.findRequiredView(source, R.id.tv_zan, "field 'tv_zan'");
        target.tv_zan = finder.castView(view, R.id.tv_zan, "field 'tv_zan'");
        view = finder.findRequiredView(source, R.id.tv_collect, "field 'tv_collect'");
        target.tv_collect = finder.castView(view, R.id.tv_collect, "field 'tv_collect'");
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'tv_comment'");
        target.tv_comment = finder.castView(view, R.id.tv_comment, "field 'tv_comment'");
        // layout_label is the wrapper DynamicAdapter hides when a work has no tag works and a
        // blank remark.
        view = finder.findRequiredView(source, R.id.layout_label, "field 'layout_label'");
        target.layout_label = finder.castView(view, R.id.layout_label, "field 'layout_label'");
    }

    /**
     * Nulls every field that inject set, in the same order; using the holder afterwards without a
     * fresh inject would reach null views.
     */
    @Override
    public void reset(T target) {


        target.iv_user = null;
        target.tv_name = null;
        target.tv_address = null;
        target.tv_time = null;
        target.cv_small = null;
        target.tv_label = null;
        target.tv_content = null;
        target.tv_zan_num = null;
        target.tv_comment_num = null;
        target.layout_zan = null;
        target.layout_collection = null;
        target.ll_comment = null;
        target.tv_zan = null;
        target.tv_collect = null;
        target.tv_comment = null;
        target.layout_label = null;
    }
}
