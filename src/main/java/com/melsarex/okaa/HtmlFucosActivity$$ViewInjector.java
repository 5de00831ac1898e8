/*
 * Binds three views into HtmlFucosActivity after the title-bar superclass binds its own: the
 * progress bar pb_html to pbHtml, the web view wv to wv and the title container ll_title to
 * llTitle. Each lookup fails with the field description if the view is missing, and reset nulls
 * all three fields.
 */
package com.melsarex.okaa;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.melsarex.okaa.activity.base.TitleBarActivity$$ViewInjector;

public class HtmlFucosActivity$$ViewInjector<T extends HtmlFucosActivity> extends TitleBarActivity$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.pb_html, "field 'pbHtml'");
        target.pbHtml = (ProgressBar) finder.castView(view, R.id.pb_html, "field 'pbHtml'");
        view = (View) finder.findRequiredView(source, R.id.wv, "field 'wv'");
        target.wv = (WebView) finder.castView(view, R.id.wv, "field 'wv'");
        view = (View) finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
        target.llTitle = (LinearLayout) finder.castView(view, R.id.ll_title, "field 'llTitle'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.pbHtml = null;
        target.wv = null;
        target.llTitle = null;
    }
}
