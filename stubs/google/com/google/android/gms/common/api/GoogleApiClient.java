// Stand-in for Google Play services' GoogleApiClient (a sign-in service): Google Play services are
// not present here, so an auto-managed client reports a failed connection to its listener, unless a
// test set up a stand-in sign-in account (GoogleSignInApi.setAccount).
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private GoogleApiClient() {
    }

    public static final class Builder {

        private OnConnectionFailedListener mFailedListener;

        public Builder(Context context) {
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            mFailedListener = listener;
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        /**
         * Fails synchronously inside build(); the real client connects later, when the activity
         * starts.
         */
        public GoogleApiClient build() {
            if (mFailedListener != null && !GoogleSignInApi.hasAccount()) {
                mFailedListener.onConnectionFailed(new ConnectionResult("Google Play services are not available"));
            }
            return new GoogleApiClient();
        }
    }
}
