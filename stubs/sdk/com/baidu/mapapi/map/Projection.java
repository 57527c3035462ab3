/*
 * Stand-in for the Baidu map SDK's Projection (the SDK is not served): turns a point into pixels on
 * the map view by Web Mercator, the view's centre showing the map status target at its zoom level
 * (256 << zoom pixels around the world). See README, "Stand-ins".
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng point) {
        double scale = 256 * Math.pow(2, status.zoom);
        return new Point((int) Math.round(width / 2.0 + (x(point) - x(status.target)) * scale),
                (int) Math.round(height / 2.0 + (y(point) - y(status.target)) * scale));
    }

    private static double x(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    private static double y(LatLng point) {
        double lat = Math.toRadians(point.latitude);
        return 0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI);
    }
}
