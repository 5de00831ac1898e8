// Stand-in for Baidu Map's CoordinateConverter (a map service): converts a point from the common
// (GCJ-02) coordinates to the Baidu (BD-09) coordinates that the map uses.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {

    public enum CoordType {
        COMMON
    }

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private LatLng mSource;

    public CoordinateConverter coord(LatLng source) {
        mSource = source;
        return this;
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public LatLng convert() {
        if (mSource == null) {
            return null;
        }
        double x = mSource.longitude;
        double y = mSource.latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
