/*
 * Stand-in for the Baidu search SDK's ReverseGeoCodeOption (the SDK is not served): the point whose
 * address GeoCoder.reverseGeoCode looks up. See README, "Stand-ins".
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
