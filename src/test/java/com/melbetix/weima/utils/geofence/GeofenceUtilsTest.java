/*
 * Plain JUnit checks of GeofenceUtils.contains on known city coordinates, passed latitude first
 * and then longitude as floats, and of Polygon's empty case and repeated build.
 */
package com.melbetix.weima.utils.geofence;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The China boundary that picks the Baidu map for a run's first point, the Google map otherwise. */
public class GeofenceUtilsTest {

    @Test
    public void pointsInsideChinaUseBaiduOthersGoogle() {
        assertTrue(GeofenceUtils.contains(39.9042f, 116.4074f));   // Beijing
        assertTrue(GeofenceUtils.contains(31.2304f, 121.4737f));   // Shanghai
        assertTrue(GeofenceUtils.contains(43.8256f, 87.6168f));    // Urumqi
        assertFalse(GeofenceUtils.contains(35.6762f, 139.6503f));  // Tokyo
        assertFalse(GeofenceUtils.contains(51.5074f, -0.1278f));   // London
        assertFalse(GeofenceUtils.contains(-33.8688f, 151.2093f)); // Sydney
    }

    /** An empty polygon holds no point; a builder built twice closes its ring once. */
    @Test
    public void emptyPolygonAndRepeatedBuild() {
        assertFalse(new Polygon().contains(new Point(1, 2)));
        Polygon.Builder square = Polygon.builder().addPoint(new Point(0, 0)).addPoint(new Point(10, 0))
                .addPoint(new Point(10, 10)).addPoint(new Point(0, 10));
        // The first build's result is dropped; only the second, from the same builder, must still
        // contain (5, 5).
        square.build();
        assertTrue(square.build().contains(new Point(5, 5))); // its ray crosses the closing edge
    }
}
