/*
 * Static gate deciding whether a new fix may replace the last one before any distance or speed
 * math.
 */
package com.melbetix.weima.utils;

import android.location.Location;

/**
 * 定位点过滤：精度太差或不比上一个点新的定位不参与运动计算
 */
public class LocationFilter {
    /**
     * 可接受的最大误差半径，单位米
     */
    static final float MAX_ACCURACY = 50f;

    /**
     * True when the fix may replace the last one: it has an accuracy within MAX_ACCURACY (a fix
     * without accuracy is taken) and, when a last fix exists, a later time than it.
     */
    public static boolean isBetterLocation(Location location, Location lastLocation) {
        if (location == null) {
            return false;
        }
        // Example: a fix with 80 m accuracy is rejected, one with 30 m passes.
        if (location.hasAccuracy() && location.getAccuracy() > MAX_ACCURACY) {
            return false;
        }
        // Equal timestamps are rejected because the comparison is strict.
        return lastLocation == null || location.getTime() > lastLocation.getTime();
    }
}
