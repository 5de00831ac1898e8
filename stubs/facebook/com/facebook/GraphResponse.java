// Stand-in for the Facebook SDK's GraphResponse (a sign-in service): an error, or the stand-in
// account's answer with an HTTP 200 connection (nothing is actually connected).
package com.facebook;

import java.net.HttpURLConnection;

public class GraphResponse {

    private final FacebookRequestError mError;

    GraphResponse(FacebookRequestError error) {
        mError = error;
    }

    public FacebookRequestError getError() {
        return mError;
    }

    public HttpURLConnection getConnection() {
        if (mError != null) {
            return null;
        }
        return new HttpURLConnection(null) {
            {
                responseCode = HTTP_OK;
            }

            @Override
            public void connect() {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
    }
}
