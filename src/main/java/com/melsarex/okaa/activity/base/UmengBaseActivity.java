/*
 * Starts the push agent on every onStart: it logs the intent's extras, enables the agent with a
 * registration callback, and calls updateStatus. updateStatus stores a non-empty registration id
 * as the login info's device token and, when a user is logged in, sends it to the server through
 * mManager.editDeviceToken, ignoring the reply. The registration callback, the unregister callback
 * and the broadcast receiver run updateStatus again through the main-thread handler, so an id that
 * arrives after enable still gets stored and sent.
 */
package com.melsarex.okaa.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.melsarex.okaa.net.core.Observable;
import com.melsarex.okaa.net.core.Observer;
import com.melsarex.okaa.net.response.BaseResponse;
import com.umeng.common.message.UmengMessageDeviceConfig;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.IUmengUnregisterCallback;
import com.umeng.message.PushAgent;

import java.util.Set;

public class UmengBaseActivity extends BaseACActivity {
    /**
     * Null until the first onStart, and updateStatus returns early while it is.
     */
    PushAgent mPushAgent;


    public class CallbackReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action triggers a refresh, and the work is posted to the handler so
            // updateStatus runs on that handler's thread.
            if (intent.getAction()
                    .equals("callback_receiver_action")) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateStatus();
                    }
                });
            }
        }
    }

    public IUmengUnregisterCallback mUnregisterCallback = new IUmengUnregisterCallback() {

        @Override
        public void onUnregistered(String registrationId) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    updateStatus();
                }
            }, 100);
        }
    };
    /**
     * Built with the activity object, so it posts to the thread that created it; the callbacks
     * above read it only when they are invoked.
     */
    public Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible, so setup and the token upload repeat
        // on every return to this activity.
        initUmengPush();
    }

    private void initUmengPush() {
        Log.i("umeng", " init umeng");
        printKeyValue();
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setNotificationPlaySound(1);
        mPushAgent.onAppStart();
        mPushAgent.enable(mRegisterCallback);
        // This immediate call covers an id already present from earlier; a new id is handled by
        // mRegisterCallback one second after registration.
        updateStatus();
    }

    private void updateStatus() {
        if (mPushAgent == null) {
            return;
        }

        String pkgName = getApplicationContext().getPackageName();
        // The formatted text is used only for the log line at the end.
        String info = String.format(
                "enabled:%s\nisRegistered:%s\nDeviceToken:%s\nSdkVersion:%s\nAppVersionCode:%s\nAppVersionName:%s",
                mPushAgent.isEnabled(), mPushAgent.isRegistered(),
                mPushAgent.getRegistrationId(), "2.7.0",
                UmengMessageDeviceConfig.getAppVersionCode(this),
                UmengMessageDeviceConfig.getAppVersionName(this));
        // TextUtils.isEmpty is true for null as well as an empty string, so the stored token is
        // left unchanged until an id exists.
        if (!TextUtils.isEmpty(mPushAgent.getRegistrationId())){
            clApp.getApplicationLoginInfo().setDeviceToken(mPushAgent.getRegistrationId());
        }
        // Upload also needs a logged-in user; otherwise the token is only kept in the login info.
        if (!TextUtils.isEmpty(mPushAgent.getRegistrationId()) && clApp.getApplicationLoginInfo().isLogin()){
            // The reply observer is empty, so the outcome of the upload is not acted on.
            mManager.editDeviceToken(mContext,clApp.getApplicationLoginInfo().getDeviceToken(), new Observer() {
                @Override
                public void update(Observable observable, BaseResponse data) throws Exception {

                }
            });
        }


        Log.i("now", "应用包名：" + pkgName + "\n" + info);
        Log.i("now", "=============================");
    }

    private void printKeyValue() {
        // Extras are null when the activity was started without any, in which case nothing is
        // logged.
        Bundle data = getIntent().getExtras();
        if (data == null) {
            return;
        }
        Set<String> keys = data.keySet();
        for (String key : keys) {
            // Bundle.getString returns null for values that are not Strings, and such keys are
            // logged with the text null.
            String value = data.getString(key);
            Log.i("now", key + ":" + value);
        }
    }


    public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {

        @Override
        public void onRegistered(String registrationId) {
            // Waits 1000 ms, then runs updateStatus on the handler's thread so the new id is
            // stored and, when logged in, uploaded.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateStatus();
                }
            }, 1000);
        }

    };

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
