/*
 * Gives swipe-back screens the same setup as the observer bases: in onCreate it stores the
 * activity as context, the default display, the GlobalInfo application, a BaseManager made with
 * this activity, and the image loader with list options. It observes with an empty update and
 * leaves the manager in onDestroy; no view injection happens here.
 */
package com.melsarex.okaa.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;

import com.melsarex.okaa.net.core.BaseManager;
import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.core.Observer;
import com.melsarex.okaa.net.response.BaseResponse;
import com.melsarex.okaa.util.GlobalInfo;
import com.melsarex.okaa.util.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class SwipeBackObserverActivity extends SwipeBackActivity implements Observer {

    public Context mContext;
    public Display display; // 显示器

    public ImageLoader mImageLoader;

    public GlobalInfo clApp;

    public DisplayImageOptions mDisplayImageOptions;

    public BaseManager mManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Read once in onCreate; the field is not updated later by this class.
        display = getWindowManager().getDefaultDisplay();
        clApp = (GlobalInfo) getApplication();
        // This activity is passed as the Observer, the same one removed again in onDestroy.
        mManager = BaseManager.createManager(this);
        mImageLoader = ImageLoader.getInstance();
        mDisplayImageOptions = Options.getListOptions();
    }

    @Override
    public void update(Observable observable, BaseResponse data) {
    }

    @Override
    protected void onDestroy() {
        // Relies on onCreate having set mManager; the removal runs before super.onDestroy.
        mManager.deleteObserver(this);
        super.onDestroy();
    }


    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }
}
