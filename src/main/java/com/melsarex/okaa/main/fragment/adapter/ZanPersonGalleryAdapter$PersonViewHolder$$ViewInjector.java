/*
 * Binds and clears the avatar image view of a ZanPersonGalleryAdapter row: inject looks up the
 * required view by id and casts it into ivIcon, and reset sets it back to null.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class ZanPersonGalleryAdapter$PersonViewHolder$$ViewInjector<T extends ZanPersonGalleryAdapter.PersonViewHolder> implements ButterKnife.Injector<T>{
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_zan_person, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_zan_person, "field 'ivIcon'");
    }

    @Override public void reset(T target) {
        target.ivIcon = null;
    }
}
