// Stand-in for the ICatch Wi-Fi camera SDK (a device that can't be had): the SDK's own settings; here, how long
// a preview stream caches before its first frame.
package com.icatch.wificam.customer;

public class ICatchWificamConfig {
    private static final ICatchWificamConfig instance = new ICatchWificamConfig();
    private volatile int previewCacheTime = 200;

    public static ICatchWificamConfig getInstance() {
        return instance;
    }

    /** The stand-in drops no frames, so the drop time is not used. */
    public boolean setPreviewCacheParam(int cacheTimeMs, int dropTimeMs) {
        previewCacheTime = cacheTimeMs;
        return true;
    }

    int previewCacheTime() {
        return previewCacheTime;
    }
}
