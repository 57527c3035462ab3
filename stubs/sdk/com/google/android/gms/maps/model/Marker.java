/*
 * Stand-in for Google Play services maps' Marker (not served): a marker the stand-in GoogleMap keeps.
 * See README, "Stand-ins".
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;

    public Marker(MarkerOptions options) {
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }
}
