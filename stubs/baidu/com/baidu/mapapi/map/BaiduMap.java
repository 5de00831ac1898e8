// Stand-in for Baidu Map's BaiduMap (a map renderer): the map's centre, zoom and overlays, which its
// MapView draws as plain dots.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final MapView mMapView;
    LatLng center;
    float zoom = 12f;
    final List<OverlayOptions> overlays = new ArrayList<>();

    BaiduMap(MapView mapView) {
        mMapView = mapView;
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            center = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        mMapView.invalidate();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
        mMapView.invalidate();
    }

    public void clear() {
        overlays.clear();
        mMapView.invalidate();
    }
}
