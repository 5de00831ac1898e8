/*
 * Maps the active network onto the PublicCons codes. No connection gives NONE and Wi-Fi gives
 * WIFI. Any other network is sorted by its radio subtype into 2G, 3G or 4G, with a generic mobile
 * code for subtypes outside those lists.
 */
package com.melsarex.okaa.util.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetUtil {

    /**
     * The type of the connected network, one of PublicCons.NETTYPE_*.
     */
    public static int getNetWorkType(Context context) {
        // A missing connectivity service, no active network, and a network that is present but not
        // connected all count as NETTYPE_NONE.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return PublicCons.NETTYPE_NONE;
        }
        // Every connected type other than Wi-Fi, not only mobile, goes through the subtype switch.
        // A subtype outside these lists, such as NETWORK_TYPE_UNKNOWN, yields NETTYPE_MOBILE.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return PublicCons.NETTYPE_WIFI;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return PublicCons.NETTYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return PublicCons.NETTYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return PublicCons.NETTYPE_4G;
            default:
                return PublicCons.NETTYPE_MOBILE;
        }
    }
}
