/*
 * Binds the progress bar pb_html and the web view wv into HtmlActivity's pbHtml and wv fields,
 * after the title-bar superclass binds its own views. A missing view makes findRequiredView fail
 * with the given field description, and reset clears both fields.
 */
package com.melsarex.okaa;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.melsarex.okaa.activity.base.TitleBarActivity$$ViewInjector;

public class HtmlActivity$$ViewInjector<T extends HtmlActivity> extends TitleBarActivity$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.pb_html, "field 'pbHtml'");
        target.pbHtml = (ProgressBar) finder.castView(view, R.id.pb_html, "field 'pbHtml'");
        view = (View) finder.findRequiredView(source, R.id.wv, "field 'wv'");
        target.wv = (WebView) finder.castView(view, R.id.wv, "field 'wv'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.pbHtml = null;
        target.wv = null;
    }
}
