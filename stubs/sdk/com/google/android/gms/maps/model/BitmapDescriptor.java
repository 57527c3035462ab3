/*
 * Stand-in for Google Play services maps' BitmapDescriptor (not served): a marker icon, made by
 * BitmapDescriptorFactory. The stand-in map draws no icons. See README, "Stand-ins".
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() { }
}
