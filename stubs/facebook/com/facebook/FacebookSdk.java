// Stand-in for the Facebook SDK's FacebookSdk (a sign-in service): nothing to set up here.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
