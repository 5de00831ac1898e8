// Stand-in for Baidu Map's PoiInfo (a map search service): one place.
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
    public String uid;
}
