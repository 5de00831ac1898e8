// Stand-in for Umeng Social's UMShareAPI (sign-in through WeChat, Weibo and QQ): none of those
// platforms' apps or services is present here, so by default no account is ever authorized;
// authorizing and reading a profile report an error, and deleting an authorization completes at once.
// Only a test can set up a plain stand-in identity for a platform (setAccount, a profile map): that
// account is then authorized (WeChat answering through the app's .wxapi.WXEntryActivity, as its app
// would) and its profile is read back as it was set.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;
    private static final Map<SHARE_MEDIA, Map<String, String>> sAccounts = new EnumMap<>(SHARE_MEDIA.class);

    private UMAuthListener mWeixinListener;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /** Tests only: the stand-in identity that the platform signs in as (its profile), or null for none. */
    public static synchronized void setAccount(SHARE_MEDIA platform, Map<String, String> profile) {
        if (profile == null) {
            sAccounts.remove(platform);
        } else {
            sAccounts.put(platform, new HashMap<>(profile));
        }
    }

    /**
     * This is always false, even for an account a test set up; the real API reports a stored
     * authorization.
     */
    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (platform == SHARE_MEDIA.WEIXIN && sAccounts.containsKey(platform)) {
            mWeixinListener = listener;
            activity.startActivity(new Intent().setClassName(activity, activity.getPackageName() + ".wxapi.WXEntryActivity"));
        } else {
            complete(platform, listener);
        }
    }

    private static void complete(SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> account = sAccounts.get(platform);
        if (account == null) {
            listener.onError(platform, ACTION_AUTHORIZE, notAvailable(platform));
        } else {
            listener.onComplete(platform, ACTION_AUTHORIZE, new HashMap<>(account));
        }
    }

    /** WeChat's answer, handed on by its callback activity: the pending authorization completes. */
    public void onWeixinResponse() {
        UMAuthListener listener = mWeixinListener;
        mWeixinListener = null;
        if (listener != null) {
            complete(SHARE_MEDIA.WEIXIN, listener);
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Map<String, String> profile = sAccounts.get(platform);
        if (profile == null) {
            listener.onError(platform, ACTION_GET_PROFILE, notAvailable(platform));
        } else {
            listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(profile));
        }
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onComplete(platform, ACTION_DELETE, Collections.<String, String>emptyMap());
    }

    /**
     * This is ignored here; the real API needs this call to finish QQ and Weibo sign-ins.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static Throwable notAvailable(SHARE_MEDIA platform) {
        return new IllegalStateException(platform + " sign-in is not available");
    }
}
