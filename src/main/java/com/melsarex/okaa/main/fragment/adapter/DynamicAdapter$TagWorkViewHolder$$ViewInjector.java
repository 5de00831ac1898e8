/*
 * Fills the two ChildViewGroup slots and the title field of DynamicAdapter.TagWorkViewHolder from
 * a row view, and clears them. inject looks up each id with findRequiredView, so a layout lacking
 * any of the three ids fails inside the finder, and castView narrows the view to the field's type;
 * reset nulls all three fields.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;
import com.melsarex.okaa.widget.ChildViewGroup;

public class DynamicAdapter$TagWorkViewHolder$$ViewInjector<T extends DynamicAdapter.TagWorkViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {


        View view;
        view = finder.findRequiredView(source, R.id.cv_small, "field 'cv_small'");
        target.cv_small = finder.castView(view, R.id.cv_small, "field 'cv_small'");
        view = finder.findRequiredView(source, R.id.cv_small_other, "field 'cv_small_other'");
        target.cv_small_other = finder.castView(view, R.id.cv_small_other, "field 'cv_small_other'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    }

    @Override
    public void reset(T target) {


        target.cv_small = null;
        target.cv_small_other = null;
        target.tv_title = null;
    }
}
