/*
 * Title-bar screen with a pull-to-refresh layout: initView registers this activity as the layout's
 * refresh listener, and subclasses override onRefresh to load data. startRefresh and stopRefresh
 * show and hide the spinner after a half-second delay, and startRefresh also calls onRefresh so a
 * load starts as if the user had pulled from the top.
 */
package com.melsarex.okaa.activity.base;

import android.os.Handler;

import butterknife.InjectView;

import com.melsarex.okaa.R;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

public abstract class SwipeBaseActivity extends TitleBarActivity implements SwipyRefreshLayout.OnRefreshListener {

    @InjectView(R.id.swipy_refresh_layout)
    public SwipyRefreshLayout swipyRefreshLayout;

    @Override
    public void initView() {
        super.initView();
        if (swipyRefreshLayout != null) {
            swipyRefreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    public void setTvFunction() {
    }

    public void onRefresh(SwipyRefreshLayoutDirection direction) {
    }

    public void startRefresh() {
        // new Handler() binds to the calling thread's looper, so the caller needs one, and
        // runOnUiThread keeps the view calls on the UI thread; the delay is 500 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                SwipeBaseActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (swipyRefreshLayout != null) {
                            swipyRefreshLayout.setRefreshing(true);
                            // Called directly with TOP so the subclass runs the same path as a
                            // pull down from the top.
                            onRefresh(SwipyRefreshLayoutDirection.TOP);
                        }
                    }
                });
            }
        }, 500L);
    }

    public void stopRefresh() {
        // Same 500 ms delay as startRefresh, so a stop issued on the same thread after a start
        // runs after it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                SwipeBaseActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (swipyRefreshLayout != null) {
                            swipyRefreshLayout.setRefreshing(false);
                        }
                    }
                });
            }
        }, 500L);
    }
}
