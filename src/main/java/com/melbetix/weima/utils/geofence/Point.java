/*
 * Immutable pair of float coordinates that prints itself as (x,y).
 */
package com.melbetix.weima.utils.geofence;

/**
 * 平面上的一点，x 为纬度、y 为经度（均放大 10^7）
 */
public class Point {
    public final float x;
    public final float y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + ")";
    }
}
