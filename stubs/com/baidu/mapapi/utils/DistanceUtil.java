// Stand-in for the map SDK: great-circle distance between two points, computed for real
// (haversine formula on a sphere of the equatorial Earth radius).
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {

    /** Earth radius in metres. */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Distance in metres between the two points, or -1 when either is null.
     */
    public static double getDistance(LatLng p1, LatLng p2) {
        if (p1 == null || p2 == null) {
            return -1;
        }
        double lat1 = Math.toRadians(p1.latitude);
        double lat2 = Math.toRadians(p2.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(p2.longitude - p1.longitude);
        double sinLat = Math.sin(dLat / 2);
        double sinLng = Math.sin(dLng / 2);
        double h = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;
        if (h > 1) {
            h = 1;
        }
        return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
    }
}
