/*
 * Stand-in for the Baidu map SDK's MarkerOptions (the SDK is not served): the position of a marker to
 * add. The stand-in draws nothing, so the icon is taken and not kept. See README, "Stand-ins".
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    /**
     * The SDK throws when a marker is added with no icon set; this stub makes the marker anyway.
     */
    @Override
    Overlay newOverlay() {
        return new Marker(position);
    }
}
