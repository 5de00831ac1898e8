/*
 * Base activity that fills shared public fields in onCreate for subclasses to read after calling
 * super: the activity as a context, the default display, the application cast to GlobalInfo, a
 * BaseManager made with this activity, and the image loader with list display options. It is an
 * Observer whose update does nothing until overridden, and onDestroy removes it from the manager
 * before the superclass teardown.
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

public abstract class BaseObserverActivity extends BaseActivity implements Observer {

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
        display = getWindowManager().getDefaultDisplay();
        // Throws ClassCastException unless the manifest's application class is GlobalInfo or a
        // subclass of it.
        clApp = (GlobalInfo) getApplication();
        mManager = BaseManager.createManager(this);
        mImageLoader = ImageLoader.getInstance();
        mDisplayImageOptions = Options.getListOptions();
    }

    @Override
    public void update(Observable observable, BaseResponse data) {
    }

    @Override
    protected void onDestroy() {
        // mManager is only set in onCreate, so this relies on onCreate having run; removal comes
        // before super.onDestroy while the activity is still whole.
        mManager.deleteObserver(this);
        super.onDestroy();
    }


    @Override
    public boolean isShowTitleImage() {
        return true;
    }


    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }
}
