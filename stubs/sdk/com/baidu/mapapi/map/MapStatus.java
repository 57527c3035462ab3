/*
 * Stand-in for the Baidu map SDK's MapStatus (the SDK is not served): where the stand-in map looks
 * (target), its zoom level and its tilt (overlook). A Builder leaves unset parts as they are on the
 * map the status is applied to. See README, "Stand-ins".
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final float overlook;

    MapStatus(LatLng target, float zoom, float overlook) {
        this.target = target;
        this.zoom = zoom;
        this.overlook = overlook;
    }

    public static class Builder {
        private LatLng target;
        private float zoom = Float.NaN;
        private float overlook = Float.NaN;

        public Builder target(LatLng target) { this.target = target; return this; }

        public Builder zoom(float zoom) { this.zoom = zoom; return this; }

        public Builder overlook(float overlook) { this.overlook = overlook; return this; }

        public MapStatus build() { return new MapStatus(target, zoom, overlook); }
    }
}
