/*
 * Collects integer vertices through addPoint and, on build, copies them in insertion order into a
 * fresh Polygon.builder().
 */
package com.melbetix.weima.utils.geofence;

import java.util.ArrayList;
import java.util.List;

public class PolygonBuilder extends Polygon {

    private List<Point> points = new ArrayList<>();

    public void addPoint(int x, int y) {
        points.add(new Point(x, y));
    }


    /**
     * Can be called repeatedly, because the collected points are never cleared.
     */
    public Polygon build() {

        Polygon.Builder polyBuilder = Polygon.builder();

        for (int i = 0; i < points.size(); i++) {
            polyBuilder = polyBuilder.addPoint(points.get(i));
        }

        return polyBuilder.build();
    }
}
