/*
 * Stand-in for the Baidu map SDK's OverlayOptions (the SDK is not served): the description of an
 * overlay, from which BaiduMap.addOverlay makes it. See README, "Stand-ins".
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
