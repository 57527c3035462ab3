/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate (the SDK is not served): a change of map status,
 * made by MapStatusUpdateFactory and applied by BaiduMap. See README, "Stand-ins".
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    private final MapStatus change;

    MapStatusUpdate(MapStatus change) {
        this.change = change;
    }

    MapStatus applyTo(MapStatus current) {
        return new MapStatus(change.target != null ? change.target : current.target,
                Float.isNaN(change.zoom) ? current.zoom : change.zoom,
                Float.isNaN(change.overlook) ? current.overlook : change.overlook);
    }
}
