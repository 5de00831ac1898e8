// Stand-in for Baidu Location's BDLocationListener (a location service).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
