// Stand-in for the map SDK: base of the descriptions of things drawn over the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    /** Makes the overlay this description stands for; the map model keeps it (addOverlay). */
    abstract Overlay createOverlay(BaiduMap map);
}
