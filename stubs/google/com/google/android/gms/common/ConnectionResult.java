// Stand-in for Google Play services' ConnectionResult (a sign-in service).
package com.google.android.gms.common;

public final class ConnectionResult {

    private final String mErrorMessage;

    public ConnectionResult(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
