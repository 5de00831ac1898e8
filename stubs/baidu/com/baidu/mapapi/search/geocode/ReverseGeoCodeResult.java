// Stand-in for Baidu Map's ReverseGeoCodeResult (a geocoding service): the address of a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {

    private final LatLng mLocation;
    private final String mAddress;
    private final List<PoiInfo> mPoiList = new ArrayList<>();

    ReverseGeoCodeResult(ERRORNO error, LatLng location, String address) {
        super(error);
        mLocation = location;
        mAddress = address;
    }

    public LatLng getLocation() {
        return mLocation;
    }

    public String getAddress() {
        return mAddress;
    }

    public List<PoiInfo> getPoiList() {
        // Always empty here, whereas the real result lists places near the point.
        return mPoiList;
    }
}
