/*
 * Stand-in for the Baidu map SDK's UiSettings (the SDK is not served). The stand-in map takes no
 * gestures and shows no compass, so these settings are taken and not kept. See README, "Stand-ins".
 */
package com.baidu.mapapi.map;

public class UiSettings {
    UiSettings() { }

    public void setZoomGesturesEnabled(boolean enabled) { }

    public void setScrollGesturesEnabled(boolean enabled) { }

    public void setRotateGesturesEnabled(boolean enabled) { }

    public void setCompassEnabled(boolean enabled) { }
}
