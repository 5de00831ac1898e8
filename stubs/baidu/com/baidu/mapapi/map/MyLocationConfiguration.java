// Stand-in for Baidu Map's MyLocationConfiguration (a map renderer).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }
}
