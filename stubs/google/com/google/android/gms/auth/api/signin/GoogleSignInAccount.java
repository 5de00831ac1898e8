// Stand-in for Google Sign-In's GoogleSignInAccount (a sign-in service).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public final class GoogleSignInAccount {

    private final String mId;
    private final String mDisplayName;
    private final Uri mPhotoUrl;

    GoogleSignInAccount(String id, String displayName, Uri photoUrl) {
        mId = id;
        mDisplayName = displayName;
        mPhotoUrl = photoUrl;
    }

    public String getId() {
        return mId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public Uri getPhotoUrl() {
        return mPhotoUrl;
    }
}
