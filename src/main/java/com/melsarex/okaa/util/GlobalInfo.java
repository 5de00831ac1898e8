package com.melsarex.okaa.util;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import okaa.com.baselibrary.httpcore.bean.ApplicationLoginInfo;

/**
 * The application: holds the login state (restored from the preferences that the login screens
 * write), the location client with the last location it found, and sets up the image loader.
 */
public class GlobalInfo extends Application {

    private static GlobalInfo instance;
    private static BDLocation bdLocation;

    /** Started by MainActivity with its options; its fixes are kept for getBdLocation(). */
    public LocationClient mLocationClient;

    public static GlobalInfo getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance() already works for anything called during the setup below.
        instance = this;
        // Application.onCreate runs before any activity, so screens start with the restored login
        // state.
        restoreLoginInfo();
        // ImageLoader must be initialised once before any image is displayed, and that happens
        // here.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(Options.getListOptions())
                .build());
        // The Baidu map SDK is initialised with the application context before any map view is
        // made.
        SDKInitializer.initialize(this);
        mLocationClient = new LocationClient(this);
        // Only non-null results replace the stored one, so a failed lookup keeps the previous
        // location.
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null) {
                    bdLocation = location;
                }
            }
        });
    }

    /**
     * A user who logged in before (the session code is still stored) is logged in again.
     */
    private void restoreLoginInfo() {
        ApplicationLoginInfo info = getApplicationLoginInfo();
        // The device token is restored whether or not a user is logged in.
        info.setDeviceToken(PreferenceUtils.getPrefString(this, PreferenceUtilConstants.SP_DEVICETOKEN, null));
        String uniqueCode = PreferenceUtils.getPrefString(this, PreferenceUtilConstants.SP_UNICODE, "");
        // An empty stored session code means logged out, and the remaining fields are then left as
        // they were.
        if (!TextUtils.isEmpty(uniqueCode)) {
            info.setUniqueCode(uniqueCode);
            info.setUserName(PreferenceUtils.getPrefString(this, PreferenceUtilConstants.SP_USERNAME, null));
            info.setHeadUrl(PreferenceUtils.getPrefString(this, PreferenceUtilConstants.SP_HEADURL, null));
            // 0 when no user id was saved.
            info.setUserId(PreferenceUtils.getPrefInt(this, PreferenceUtilConstants.SP_USERID, 0));
            info.setIsLogin(true);
        }
    }

    /**
     * The current login state; logging out replaces it, so it is looked up on every call.
     */
    public static ApplicationLoginInfo getApplicationLoginInfo() {
        return ApplicationLoginInfo.getInstance();
    }

    /**
     * The last location found, or null.
     */
    public static BDLocation getBdLocation() {
        // Null until the location client reports its first location.
        return bdLocation;
    }
}
