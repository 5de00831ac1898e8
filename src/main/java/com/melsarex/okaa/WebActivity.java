/*
 * Subclasses HtmlActivity; its initView override only calls the inherited initView.
 */
package com.melsarex.okaa;

public class WebActivity extends HtmlActivity {
    @Override
    public void initView() {
        super.initView();
    }
}
