// Stand-in for the Facebook SDK's AccessToken (a sign-in service): the token of the stand-in account
// that LoginManager signed in, if a test set one up; by default no one signs in, so there is no token.
package com.facebook;

import org.json.JSONObject;

public final class AccessToken {

    private static AccessToken sCurrent;

    final JSONObject mUser;

    public AccessToken(JSONObject user) {
        mUser = user;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
    }
}
