package com.melsarex.okaa.activity.base;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.melsarex.okaa.widget.progressbar.CircularProgress;

/**
 * A screen under a title bar: back, title, a function text on the right (its click runs
 * setTvFunction()) and a progress spinner. The views are bound when the content view is set.
 */
public abstract class TitleBarActivity extends BaseACActivity {

    @InjectView(R.id.tv_back)
    public TextView tvBack;
    @InjectView(R.id.tv_title)
    public TextView tvTitle;
    @InjectView(R.id.tv_function)
    public TextView tvFunction;
    @InjectView(R.id.vp_progress)
    public CircularProgress vpProgress;

    @Override
    public void initView() {
        super.initView();
        // The listeners below use the bound fields, so binding comes first, and the content view
        // must already hold the title bar views.
        ButterKnife.inject(this);
        tvBack.setOnClickListener(this);
        tvFunction.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs for every click, including the two handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // Any other id is left to super.onClick above.
            case R.id.tv_function:
                setTvFunction();
                break;
        }
    }

    /**
     * What the function text on the right of the title bar does.
     */
    public abstract void setTvFunction();

    /**
     * The function text on the right of the title bar.
     */
    public TextView getTitleBarMegTextView() {
        return tvFunction;
    }
}
