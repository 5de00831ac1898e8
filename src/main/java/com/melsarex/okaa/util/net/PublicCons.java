/*
 * Integer network codes and the texts sent for them. getNetType turns a code into its name, and
 * every code outside 1 to 5, NONE included, gives "NONE".
 */
package com.melsarex.okaa.util.net;

/**
 * Network types, as NetUtil reports them and as the operationEnvironment header names them.
 */
public class PublicCons {
    public static final int NETTYPE_NONE = 0;
    public static final int NETTYPE_WIFI = 1;
    public static final int NETTYPE_2G = 2;
    public static final int NETTYPE_3G = 3;
    public static final int NETTYPE_4G = 4;
    public static final int NETTYPE_MOBILE = 5;

    public static String getNetType(int netType) {
        switch (netType) {
            case NETTYPE_WIFI:
                return "WIFI";
            case NETTYPE_2G:
                return "2G";
            case NETTYPE_3G:
                return "3G";
            case NETTYPE_4G:
                return "4G";
            case NETTYPE_MOBILE:
                return "MOBILE";
            default:
                return "NONE";
        }
    }
}
