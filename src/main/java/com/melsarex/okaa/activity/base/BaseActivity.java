package com.melsarex.okaa.activity.base;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.melsarex.okaa.R;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Root of the app's screens: a support FragmentActivity that closes with a swipe from the left
 * edge. Once the content view is set, the layout's toolbar (if it has one) gets its back button and
 * initView() runs.
 */
public abstract class BaseActivity extends SwipeBackActivity {

    private Toolbar mToolbar;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Looked up on every call; null when the layout has no R.id.toolbar.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The back icon appears only when a subclass returns true from
        // isDisplayLeftNavigationIcon.
        if (mToolbar != null && isDisplayLeftNavigationIcon()) {
            mToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Both hooks run inside setContentView, before the caller's next line in onCreate, and
        // again on each further setContentView call.
        initView();
        initLogics();
    }

    /**
     * Whether the toolbar shows a back button.
     */
    protected boolean isDisplayLeftNavigationIcon() {
        return false;
    }

    /**
     * Sets up the views once the content view is set.
     */
    protected void initView() {
    }

    /**
     * Starts the screen's work once its views are set up.
     */
    protected void initLogics() {
    }

    /**
     * Whether the title shows an image rather than text.
     */
    public boolean isShowTitleImage() {
        return false;
    }

    /**
     * The layout's toolbar, or null when it has none.
     */
    public Toolbar getToolbar() {
        return mToolbar;
    }
}
