// Stand-in for the Facebook SDK's LoginManager (a sign-in service): there is no Facebook app or
// service here, so by default a login reports an error to the registered callback. Only a test can
// set up a plain stand-in identity (setAccount, the Graph API's user fields): a login then succeeds
// with a token for it.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {

    private static LoginManager sInstance;
    private static JSONObject sAccount;

    private FacebookCallback<LoginResult> mCallback;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    /** Tests only: the stand-in user that signs in (e.g. id, name, gender, picture), or null for none. */
    public static synchronized void setAccount(JSONObject user) {
        sAccount = user;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        mCallback = callback;
    }

    /**
     * Answers at once, ignoring activity and permissions; the SDK starts a login screen and
     * answers through the callback manager.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (mCallback == null) {
            return;
        }
        if (sAccount == null) {
            mCallback.onError(new FacebookException("Facebook login is not available"));
        } else {
            AccessToken token = new AccessToken(sAccount);
            AccessToken.setCurrentAccessToken(token);
            mCallback.onSuccess(new LoginResult(token));
        }
    }
}
