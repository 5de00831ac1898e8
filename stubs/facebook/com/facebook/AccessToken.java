// Stand-in for the Facebook SDK's AccessToken (a sign-in service): no one signs in here, so there is
// never a current token.
package com.facebook;

public final class AccessToken {

    private AccessToken() {
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
