// Stand-in for the Facebook SDK's GraphRequest (a sign-in service): the Graph API cannot be reached
// from here. A "me" request completes on the main thread: for the token of a stand-in account that a
// test set up (LoginManager.setAccount), with that user's requested fields; otherwise with an error
// and no data.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken mAccessToken;
    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAccessToken == null) {
                    mCallback.onCompleted(null, new GraphResponse(new FacebookRequestError("The Graph API is not available")));
                    return;
                }
                JSONObject me = new JSONObject();
                String fields = mParameters.getString("fields", "id,name");
                try {
                    for (String field : fields.split(",")) {
                        if (mAccessToken.mUser.has(field.trim())) {
                            me.put(field.trim(), mAccessToken.mUser.get(field.trim()));
                        }
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                mCallback.onCompleted(me, new GraphResponse(null));
            }
        });
    }
}
