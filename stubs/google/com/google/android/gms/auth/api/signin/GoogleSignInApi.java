// Stand-in for Google Sign-In's GoogleSignInApi (a sign-in service): the sign-in screen of Google Play
// services is not present here, so its intent is answered by nobody and by default every result is a
// failure. Only a test can set up a plain stand-in identity (setAccount): a result that the sign-in
// screen's caller gets back (any data) is then that account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;

public final class GoogleSignInApi {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private static GoogleSignInAccount sAccount;

    /** Tests only: the stand-in account that signs in, or a null id for none. */
    public static synchronized void setAccount(String id, String displayName, Uri photoUrl) {
        sAccount = id == null ? null : new GoogleSignInAccount(id, displayName, photoUrl);
    }

    /** Whether a stand-in account is set up (Play services count as present then). */
    public static synchronized boolean hasAccount() {
        return sAccount != null;
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(data == null ? null : sAccount);
    }
}
