/*
 * Connects DynamicAdapter.ViewHolder, the tag row with a follow button and a strip of users, to
 * its six views and clears them. inject requires each id in the source view and casts it to the
 * field's declared type, including a LinearLayout and a RecyclerView; reset sets the same six
 * fields to null.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class DynamicAdapter$ViewHolder$$ViewInjector<T extends DynamicAdapter.ViewHolder>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {


        View view;
        view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
        target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
        view = finder.findRequiredView(source, R.id.tv_label_title, "field 'tv_label_title'");
        target.tv_label_title = finder.castView(view, R.id.tv_label_title, "field 'tv_label_title'");
        view = finder.findRequiredView(source, R.id.label_followed_num, "field 'label_followed_num'");
        target.label_followed_num = finder.castView(view, R.id.label_followed_num, "field 'label_followed_num'");
        view = finder.findRequiredView(source, R.id.btn_attention, "field 'btn_attention'");
        target.btn_attention = finder.castView(view, R.id.btn_attention, "field 'btn_attention'");
        // likePeopleLayout and userRV are what collectTag in DynamicAdapter makes visible and
        // fills with a horizontal list once a tag has been followed.
        view = finder.findRequiredView(source, R.id.likePeopleLayout, "field 'likePeopleLayout'");
        target.likePeopleLayout = finder.castView(view, R.id.likePeopleLayout, "field 'likePeopleLayout'");
        view = finder.findRequiredView(source, R.id.userRV, "field 'userRV'");
        target.userRV = finder.castView(view, R.id.userRV, "field 'userRV'");
    }

    @Override
    public void reset(T target) {


        // Releases all six views, including userRV, whose layout manager and adapter are set later
        // by collectTag.
        target.iv_bg = null;
        target.tv_label_title = null;
        target.label_followed_num = null;
        target.btn_attention = null;
        target.likePeopleLayout = null;
        target.userRV = null;
    }
}
