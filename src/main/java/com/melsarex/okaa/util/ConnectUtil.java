/*
 * Checks the Wi-Fi state through the system WifiManager and matches the connected network name in
 * upper case.
 */
package com.melsarex.okaa.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Locale;

/**
 * Whether the phone is on the camera's Wi-Fi, whose network name carries "OKAA".
 */
public class ConnectUtil {

    public static boolean isWifiOkaa(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null || !wifi.isWifiEnabled()) {
            return false;
        }
        WifiInfo info = wifi.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // Upper-casing with a fixed locale makes the match case-blind, so a name such as okaa_cam
        // also counts.
        return ssid != null && ssid.toUpperCase(Locale.US).contains("OKAA");
    }
}
