/*
 * Stand-in for Google Play services maps' OnMapReadyCallback (not served): receives the GoogleMap from
 * SupportMapFragment.getMapAsync. See README, "Stand-ins".
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
