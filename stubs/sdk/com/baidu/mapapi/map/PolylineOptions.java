/*
 * Stand-in for the Baidu map SDK's PolylineOptions (the SDK is not served): the points of a line to
 * add. The stand-in draws nothing, so width and colour are taken and not kept. See README, "Stand-ins".
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points = new ArrayList<>();

    public PolylineOptions width(int width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    /**
     * The SDK rejects a list of fewer than two points here; this stub takes any list, even an
     * empty one.
     */
    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    @Override
    Overlay newOverlay() {
        return new Polyline(points);
    }
}
