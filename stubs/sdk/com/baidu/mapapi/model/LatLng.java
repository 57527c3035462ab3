/*
 * Stand-in for the Baidu map SDK's LatLng (the SDK is not served): a point on the stand-in map, in GPS
 * (WGS84) degrees. See README, "Stand-ins".
 */
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "LatLng(" + latitude + ", " + longitude + ")";
    }
}
