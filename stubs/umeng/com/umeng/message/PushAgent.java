// Stand-in for Umeng Push's PushAgent (a push service): there is no push service here, so enabling
// push never registers the device and the registration id stays empty.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent sInstance;

    private boolean mEnabled;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void setNotificationPlaySound(int notificationPlaySound) {
    }

    public void onAppStart() {
    }

    public void enable(IUmengRegisterCallback callback) {
        mEnabled = true;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean isRegistered() {
        return false;
    }

    public String getRegistrationId() {
        return "";
    }
}
