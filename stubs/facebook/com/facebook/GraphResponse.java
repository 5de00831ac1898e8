// Stand-in for the Facebook SDK's GraphResponse (a sign-in service).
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
        return null;
    }
}
