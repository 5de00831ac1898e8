// Stand-in for Umeng Push's register callback (a push service).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
