/*
 * Static helpers for a Google Maps GoogleMap: centering the camera, adding resource or bitmap
 * markers, drawing a polyline and clearing the map. Each method that touches the map first checks
 * it for null and then does nothing, so callers may use them before a map has been delivered.
 */
package com.melbetix.weima.helper;

import android.graphics.Bitmap;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMapHelper {

	private static List<LatLng> points = new ArrayList<LatLng>();

    public static void moveToLocation(GoogleMap map, double lat, double lon) {
        if (map != null) {
            // Centers on the point at zoom level 15, without animation.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon),
                    15));
        }
    }

    public static void addMarker(GoogleMap map, double lat, double lng, int resourceId) {
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(resourceId);
        if (map != null) {
            LatLng position = new LatLng(lat, lng);
            map.addMarker(new MarkerOptions()
                    .icon(icon)
                    .position(position));
        }
    }

    public static void addBitmapMarker(GoogleMap map, LatLng position, Bitmap bitmap) {
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bitmap);
        if (map != null) {
            map.addMarker(new MarkerOptions()
                    .icon(icon)
                    .position(position));
        }
    }

    public static void drawPolyline(GoogleMap map, List<LatLng> points, int width, int color) {
        // Only a list of three or more points is drawn; null, empty, one-point and two-point lists
        // return early, before the map is even checked.
        if (points == null || points.size() <= 2) {
            return;
        }
        if (map != null) {
            // The polyline is added with its width and color first, and its vertices are then set
            // from the given list.
            map.addPolyline(new PolylineOptions().width(width).color(color)).setPoints(points);
        }
    }

    public static void clearMap(GoogleMap map) {
        if (map != null) {
            map.clear();
        }
    }
}
