// Stand-in for Baidu Map's BitmapDescriptor (a map renderer): the drawable of a marker.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
