/*
 * Stand-in for the Baidu map SDK's Marker (the SDK is not served): a marker on the stand-in map, with
 * its position and the extra bundle the caller hangs on it. See README, "Stand-ins".
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;
    private Bundle extraInfo;

    Marker(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() { return position; }

    public Bundle getExtraInfo() { return extraInfo; }

    public void setExtraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; }
}
