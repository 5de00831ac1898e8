// Stand-in for Baidu Map's SDKInitializer (a map service): keeps the application context that the
// stand-in search classes use.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
