// Stand-in for Umeng Push's unregister callback (a push service).
package com.umeng.message;

public interface IUmengUnregisterCallback {
    void onUnregistered(String registrationId);
}
