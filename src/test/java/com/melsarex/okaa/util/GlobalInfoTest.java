package com.melsarex.okaa.util;

import com.melsarex.okaa.OkaaApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okaa.com.baselibrary.httpcore.bean.ApplicationLoginInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The login that the login screens store is restored when the app starts again, and a logout (the
 * settings screen clears the stored code) is kept too.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalInfoTest {

    @Test
    public void theStoredLoginSurvivesARestartAndALogoutToo() {
        GlobalInfo app = (GlobalInfo) RuntimeEnvironment.getApplication();
        ApplicationLoginInfo.getInstance().clearApplicationLoginInfo();
        assertFalse(LoginUtils.isLogin());

        // what NewLoginActivity.initLogin stores
        PreferenceUtils.setPrefString(app, PreferenceUtilConstants.SP_UNICODE, "code-1");
        PreferenceUtils.setPrefString(app, PreferenceUtilConstants.SP_USERNAME, "Ann");
        PreferenceUtils.setPrefString(app, PreferenceUtilConstants.SP_HEADURL, "http://127.0.0.1/h.png");
        PreferenceUtils.setPrefInt(app, PreferenceUtilConstants.SP_USERID, 7);
        PreferenceUtils.setPrefString(app, PreferenceUtilConstants.SP_DEVICETOKEN, "device-1");
        ApplicationLoginInfo.getInstance().clearApplicationLoginInfo();
        app.onCreate();

        assertTrue(LoginUtils.isLogin());
        ApplicationLoginInfo info = OkaaApp.getApplicationLoginInfo();
        assertEquals("code-1", info.getUniqueCode());
        assertEquals("Ann", info.getUserName());
        assertEquals("http://127.0.0.1/h.png", info.getHeadUrl());
        assertEquals(7, info.getUserId());
        assertEquals("device-1", info.getDeviceToken());

        // what SettingActivity's logout does
        GlobalInfo.getApplicationLoginInfo().clearApplicationLoginInfo();
        PreferenceUtils.setPrefString(app, PreferenceUtilConstants.SP_UNICODE, "");
        assertFalse(LoginUtils.isLogin());
        app.onCreate();
        assertFalse(LoginUtils.isLogin());
        assertEquals("device-1", OkaaApp.getApplicationLoginInfo().getDeviceToken());
    }
}
