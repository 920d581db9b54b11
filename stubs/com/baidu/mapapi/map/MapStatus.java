// Stand-in for the map SDK: the map's view state (centre point and zoom level), kept as given.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    /** Centre of the map; may be null. */
    public final LatLng target;
    /** Zoom level. */
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "target: " + target + ", zoom: " + zoom;
    }

    public static final class Builder {

        private LatLng target;
        private float zoom = 12f;

        public Builder() {
        }

        public Builder(MapStatus previous) {
            if (previous != null) {
                target = previous.target;
                zoom = previous.zoom;
            }
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
