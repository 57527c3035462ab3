/*
 * Stand-in for Google Play services maps' PolylineOptions (not served). The stand-in draws nothing, so
 * width and colour are taken and not kept; the points are given to the Polyline. See README, "Stand-ins".
 */
package com.google.android.gms.maps.model;

public final class PolylineOptions {
    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }
}
