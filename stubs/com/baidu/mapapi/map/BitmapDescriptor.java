// Stand-in for the map SDK: names the image of a marker (a drawable resource id); nothing is
// decoded.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource id this descriptor was made from. */
    public int getResourceId() {
        return resourceId;
    }
}
