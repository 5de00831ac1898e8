/*
 * Gives AppCompat screens the same shared fields as the observer bases, without the display, and
 * binds annotated views. Every setContentView(int) call runs initView, which injects ButterKnife
 * fields, so bound views are usable right after the layout is set. The activity is an Observer
 * with an empty update and leaves the manager in onDestroy.
 */
package com.melsarex.okaa.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import butterknife.ButterKnife;

import com.melsarex.okaa.net.core.BaseManager;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.core.Observer;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.util.GlobalInfo;
import com.melsarex.okaa.util.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BaseXActivity extends AppCompatActivity implements Observer {


    public Context mContext;

    public ImageLoader mImageLoader;

    public GlobalInfo clApp;

    public DisplayImageOptions mDisplayImageOptions;


    public BaseManager mManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        clApp = (GlobalInfo) getApplication();
        mManager = BaseManager.createManager(this);
        mImageLoader = ImageLoader.getInstance();
        mDisplayImageOptions = Options.getListOptions();

    }

    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Injection needs the inflated layout, so it must follow super; other setContentView
        // overloads, such as the one taking a View, do not inject. Subclasses that override
        // initView should call super first to get bound fields.
        initView();
    }

    @Override
    public void update(Observable observable, BaseResponse data) {
    }

    @Override
    protected void onDestroy() {
        // Undoes the link made by passing this activity to BaseManager.createManager in onCreate.
        mManager.deleteObserver(this);
        super.onDestroy();
    }

    /**
     * 初始化 ButterKnife
     */
    public void initView() {
        ButterKnife.inject(this);
    }

    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }
}
