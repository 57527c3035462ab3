/*
 * Stand-in for the Baidu map SDK's Overlay (the SDK is not served): something BaiduMap.addOverlay put
 * on the stand-in map (a Marker or a Polyline). See README, "Stand-ins".
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
    Overlay() { }
}
