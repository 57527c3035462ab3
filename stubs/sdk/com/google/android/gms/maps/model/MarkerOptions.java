/*
 * Stand-in for Google Play services maps' MarkerOptions (not served): the position of a marker to add.
 * The stand-in draws nothing, so the icon is taken and not kept. See README, "Stand-ins".
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
