// Stand-in for Umeng Push's PushAgent (a push service) that acts as the device: there is no push service here,
// so enabling push registers the device with a token that it makes itself (kept in the app's preferences, as a
// device keeps its token) and reports it to the register callback on the main thread. No message ever arrives.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {

    private static PushAgent sInstance;

    private Context mContext;
    private boolean mEnabled;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    public void setNotificationPlaySound(int notificationPlaySound) {
    }

    public void onAppStart() {
    }

    public void enable(final IUmengRegisterCallback callback) {
        mEnabled = true;
        if (!isRegistered()) {
            prefs().edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onRegistered(getRegistrationId());
                }
            }
        });
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean isRegistered() {
        return !getRegistrationId().isEmpty();
    }

    public String getRegistrationId() {
        return prefs().getString("registration_id", "");
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences("push_agent", Context.MODE_PRIVATE);
    }
}
