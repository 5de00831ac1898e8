/*
 * Binds the list view with id lv_channel into the activity's lvChannel field after the superclass
 * binds its own views. reset clears the field again so the activity no longer holds the view.
 */
package com.melsarex.okaa;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.melsarex.okaa.activity.base.SwipeBaseActivity$$ViewInjector;

public class HotSearchActivity$$ViewInjector<T extends HotSearchActivity> extends SwipeBaseActivity$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.lv_channel, "field 'lvChannel'");
        target.lvChannel = (ListView) finder.castView(view, R.id.lv_channel, "field 'lvChannel'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.lvChannel = null;
    }
}
