/*
 * Binds nineteen views of the publish screen's layout to the fields of a WorkPublishActivity02 and
 * later clears them again. inject looks up each view by resource id through the Finder, casts it
 * to the field's type and stores it on the target. reset sets the same fields back to null. The
 * lookups search the inflated hierarchy, so the layout must be set before inject runs.
 */
package com.melsarex.okaa;

import android.view.View;

import butterknife.ButterKnife;

/**
 * The type bound lets inject and reset write the target's fields directly, including
 * package-private ones such as etPublished.
 */
public class WorkPublishActivity02$$ViewInjector<T extends com.melsarex.okaa.WorkPublishActivity02> implements ButterKnife.Injector<T> {
    /**
     * Each pair of lines finds a view by id in source and then casts it to the field's declared
     * type. The quoted text names the field in the error raised when the view is missing or has
     * another type.
     */
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null, so every id listed here must exist in
        // the layout reached through source.
        view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
        target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_function, "field 'tvFunction'");
        target.tvFunction = finder.castView(view, R.id.tv_function, "field 'tvFunction'");
        view = finder.findRequiredView(source, R.id.vp_progress, "field 'vpProgress'");
        target.vpProgress = finder.castView(view, R.id.vp_progress, "field 'vpProgress'");
        view = finder.findRequiredView(source, R.id.et_published, "field 'etPublished'");
        target.etPublished = finder.castView(view, R.id.et_published, "field 'etPublished'");
        view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic'");
        target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
        view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel'");
        target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
        view = finder.findRequiredView(source, R.id.rl_iv_pic, "field 'rlIvPic'");
        target.rlIvPic = finder.castView(view, R.id.rl_iv_pic, "field 'rlIvPic'");
        view = finder.findRequiredView(source, R.id.ll_add, "field 'llAdd'");
        target.llAdd = finder.castView(view, R.id.ll_add, "field 'llAdd'");
        view = finder.findRequiredView(source, R.id.vs_image, "field 'vsImage'");
        target.vsImage = finder.castView(view, R.id.vs_image, "field 'vsImage'");
        view = finder.findRequiredView(source, R.id.et_input_address, "field 'etInputAddress'");
        target.etInputAddress = finder.castView(view, R.id.et_input_address, "field 'etInputAddress'");
        view = finder.findRequiredView(source, R.id.relative_address, "field 'relativeAddress'");
        target.relativeAddress = finder.castView(view, R.id.relative_address, "field 'relativeAddress'");
        view = finder.findRequiredView(source, R.id.iv_what, "field 'ivWhat'");
        target.ivWhat = finder.castView(view, R.id.iv_what, "field 'ivWhat'");
        view = finder.findRequiredView(source, R.id.rb_fish, "field 'rbFish'");
        target.rbFish = finder.castView(view, R.id.rb_fish, "field 'rbFish'");
        view = finder.findRequiredView(source, R.id.rb_flat, "field 'rbFlat'");
        target.rbFlat = finder.castView(view, R.id.rb_flat, "field 'rbFlat'");
        view = finder.findRequiredView(source, R.id.rb_no_p, "field 'rbNoP'");
        target.rbNoP = finder.castView(view, R.id.rb_no_p, "field 'rbNoP'");
        view = finder.findRequiredView(source, R.id.rg_select_view_type, "field 'rgSelectViewType'");
        target.rgSelectViewType = finder.castView(view, R.id.rg_select_view_type, "field 'rgSelectViewType'");
        view = finder.findRequiredView(source, R.id.cb_switch_message_push, "field 'cbSwitchMessagePush'");
        target.cbSwitchMessagePush = finder.castView(view, R.id.cb_switch_message_push, "field 'cbSwitchMessagePush'");
        view = finder.findRequiredView(source, R.id.oprLayout, "field 'oprLayout'");
        target.oprLayout = finder.castView(view, R.id.oprLayout, "field 'oprLayout'");
    }

    /**
     * Clears the same nineteen fields that inject sets, so the target keeps no references to views
     * afterwards.
     */
    @Override
    public void reset(T target) {
        target.tvBack = null;
        target.tvTitle = null;
        target.tvFunction = null;
        target.vpProgress = null;
        target.etPublished = null;
        target.ivPic = null;
        target.ivDel = null;
        target.rlIvPic = null;
        target.llAdd = null;
        target.vsImage = null;
        target.etInputAddress = null;
        target.relativeAddress = null;
        target.ivWhat = null;
        target.rbFish = null;
        target.rbFlat = null;
        target.rbNoP = null;
        target.rgSelectViewType = null;
        target.cbSwitchMessagePush = null;
        target.oprLayout = null;
    }
}
