// Stand-in for the map SDK: base of the things kept over the map (see Marker).
package com.baidu.mapapi.map;

public abstract class Overlay {

    BaiduMap map;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    /** Takes this overlay off its map. */
    public void remove() {
        BaiduMap m = map;
        if (m != null) {
            m.removeOverlay(this);
        }
    }
}
