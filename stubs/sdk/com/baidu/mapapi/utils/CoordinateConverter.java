/*
 * Stand-in for the Baidu map SDK's CoordinateConverter (the SDK is not served). The stand-in map and
 * LocationClient work in GPS (WGS84) coordinates throughout, so converting a GPS or common point to
 * the map's coordinates gives the same point. See README, "Stand-ins".
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType { GPS, COMMON }

    private LatLng source;

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        source = point;
        return this;
    }

    /**
     * Returns the point as given; Baidu's SDK converts to BD09.
     */
    public LatLng convert() {
        return source;
    }
}
