/*
 * Registers the given receiver for the LocalType.ACTION_NAME broadcast on construction and
 * unregisters it in finalize. The registration therefore lasts until the garbage collector
 * finalizes this object, which the code does not control.
 */
package com.garletia.playerlib.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.garletia.playerlib.utils.LocalType;

/**
 * 注册广播接收器, 对象回收时注销
 *
 */
public class MyReceiverManager {
    BroadcastReceiver receiver;
    Context activity;

    public MyReceiverManager(Context mActivity, BroadcastReceiver receiver) {
        activity = mActivity;
        this.receiver = receiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocalType.ACTION_NAME);
        mActivity.registerReceiver(receiver, filter);
    }

    @Override
    protected void finalize() throws Throwable {
        activity.unregisterReceiver(receiver);
        super.finalize();
    }
}
