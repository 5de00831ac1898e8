/*
 * Turns two system broadcasts into one yes-or-no Wi-Fi signal for a single listener. A Wi-Fi
 * network state change reports whether the network info it carries is connected. A general
 * connectivity change asks the connectivity service for the active network instead.
 */
package com.melsarex.okaa.bc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Watches the Wi-Fi and connectivity broadcasts and tells its listener whether Wi-Fi is connected.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    private OnWifiChangeListener mOnWifiChangeListener;

    public void setOnWifiChangeListener(OnWifiChangeListener listener) {
        mOnWifiChangeListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a listener the broadcast is dropped, and nothing is stored for later.
        if (mOnWifiChangeListener == null) {
            return;
        }
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // A state change that carries no network info reports nothing.
            if (info != null) {
                mOnWifiChangeListener.setWifiState(info.isConnected());
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // Reports true only for a connected Wi-Fi network; no network or a connected mobile
            // one both report false.
            mOnWifiChangeListener.setWifiState(info != null && info.isConnected()
                    && info.getType() == ConnectivityManager.TYPE_WIFI);
        }
    }

    public interface OnWifiChangeListener {
        void setWifiState(boolean isConnect);
    }
}
