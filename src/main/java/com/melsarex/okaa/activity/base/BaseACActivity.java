/*
 * Base for screens that handle clicks in one place: listenView wires views to this activity's
 * single onClick, which subclasses override to branch on the clicked view. It reports each resume
 * and pause to the analytics agent and offers toast and soft-keyboard helpers. It also inflates
 * the main menu, clearing the orders icon when a subclass returns false from
 * isDisplayRightNavigationOrderIcon.
 */
package com.melsarex.okaa.activity.base;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melsarex.okaa.R;
import com.umeng.analytics.MobclickAgent;

import okaa.com.baselibrary.utils.ToastUtil;

public abstract class BaseACActivity extends BaseObserverActivity implements View.OnClickListener {

    @Override
    protected boolean isDisplayLeftNavigationIcon() {
        return true;
    }

    @Override
    protected void initLogics() {

    }

    @Override
    public void onClick(View v) {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // mContext is assigned in BaseObserverActivity.onCreate, which always runs before
        // onResume, so it is set here.
        MobclickAgent.onResume(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call so the agent sees both ends of each period the screen is
        // in front.
        MobclickAgent.onPause(mContext);
    }

    protected void initView() {
        super.initView();
    }

    /**
     * 传入id 给view添加onClickLister监听
     *
     * @param id
     */
    protected void listenView(int id) {
        // An id not in the layout is skipped without error, and every wired view reports to the
        // one onClick above, which does nothing unless overridden.
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    /**
     * 传入父view,和id 给view添加onClickLister监听
     *
     * @param parentView 父View
     * @param resId      view资源ID
     */
    protected void listenView(View parentView, int resId) {
        // parentView must not be null, since only the lookup result is checked; searching a given
        // parent lets views in a separately inflated layout be wired.
        View view = parentView.findViewById(resId);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    public void showToast(int resID) {
        ToastUtil.show(this, resID);
    }

    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    /**
     * 显示键盘
     *
     * @param view
     */
    protected void showSoftInput(View view) {
        //开启键盘
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the service lookup yields null the request is dropped; flag 0 asks for the keyboard
        // with no implicit or forced option.
        if (inputManager != null) {
            inputManager.showSoftInput(view, 0);
        }
    }

    /**
     * 隐藏键盘
     *
     * @param view
     */
    protected void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides only when the input method is currently serving this view, and uses the view's
        // window token, so the view must be attached.
        if (imm != null && imm.isActive(view)) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_x, menu);
        // The icon is cleared only when a toolbar exists and its menu holds the orders item; the
        // item itself stays in the menu.
        if (!isDisplayRightNavigationOrderIcon() && getToolbar() != null && getToolbar().getMenu().findItem(R.id.action_orders) != null){
            getToolbar().getMenu().findItem(R.id.action_orders).setIcon(null);
        }
        return true;
    }

    /**
     * 是否展示navigation 订单图标
     *
     * @return true 默认true 展示
     */
    protected boolean isDisplayRightNavigationOrderIcon() {

        return true;
    }
}
