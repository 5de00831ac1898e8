// Stand-in for Baidu Map's OverlayOptions (a map renderer): something drawn on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
