/*
 * Binds the three view fields of DynamicAdapter.TagViewHolder to the views with matching ids
 * inside a row view, and clears them again. inject looks each view up through the ButterKnife
 * finder's findRequiredView, so every id must exist in the source view, then casts it to the
 * field's declared type; reset sets every field back to null.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class DynamicAdapter$TagViewHolder$$ViewInjector<T extends DynamicAdapter.TagViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {


        View view;
        view = finder.findRequiredView(source, R.id.iv_user, "field 'iv_user'");
        target.iv_user = finder.castView(view, R.id.iv_user, "field 'iv_user'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.btn_attention, "field 'btn_attention'");
        target.btn_attention = finder.castView(view, R.id.btn_attention, "field 'btn_attention'");
    }

    @Override
    public void reset(T target) {


        target.iv_user = null;
        target.tv_name = null;
        target.btn_attention = null;
    }
}
