/*
 * Static helpers around the Baidu map SDK. Most methods that take a MapView check their arguments
 * for null and forward to a BaiduMap method, which does the work without checks. Together they set
 * gestures and zoom, move the camera, add marker and polyline overlays, clear overlays, hide the
 * zoom buttons and convert GPS coordinates to Baidu's system.
 */
package com.melbetix.weima.helper;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.melbetix.weima.entity.TeamEntityDetail;

import java.util.List;

public class MapUtils {

    /**
     * Enables zoom, scroll and rotate gestures and the compass, hides the built-in zoom buttons
     * and zooms to level 18; a null map is ignored.
     */
    public static void initMapControls(MapView map) {
        if(map != null) {
            UiSettings uiSettings = map.getMap().getUiSettings();
            /**
             * 缩放手势
             */
            uiSettings.setZoomGesturesEnabled(true);
            /**
             * 滑动手势
             */
            uiSettings.setScrollGesturesEnabled(true);
            /**
             * 旋转手势
             */
            uiSettings.setRotateGesturesEnabled(true);
            /**
             * 指南针图层
             */
            uiSettings.setCompassEnabled(true);

            /**
             * 隐藏地图中的缩放按钮
             */
            setChildrenVisibilityByClass(map,
                    ZoomControls.class, View.GONE);

            setMapZoom(map, 18.0f);
        }
    }

    public static void setMapZoom(MapView map, float zoom) {
        if(map != null) {
            applyZoom(map.getMap(), zoom);
        }
    }

    public static void applyZoom(BaiduMap map, float zoom) {
        // The zoom is applied immediately rather than animated, unlike the animated pan in
        // animateToLocation.
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
    }

    public static void centerMap(MapView map, LatLng location) {
        if(map != null && location != null) {
            animateToLocation(map.getMap(), location);
        }
    }

    public static void animateToLocation(BaiduMap map, LatLng location) {
        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(location));
    }

    /**
     * Returns null and adds nothing when the map or location is null; otherwise returns the
     * descriptor used for the marker icon.
     */
    public static BitmapDescriptor addResourceMarkerToView(MapView map, LatLng location, int resourceId) {
        if(map != null && location != null) {
            return addResourceMarker(map.getMap(), location, resourceId);
        }
        return null;
    }

    public static BitmapDescriptor addResourceMarker(BaiduMap map, LatLng location, int resourceId) {
        // The overlay handle is discarded; only the icon descriptor is returned.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(resourceId);
        map.addOverlay(new MarkerOptions().position(location).icon(descriptor));
        return descriptor;
    }

    public static BitmapDescriptor addBitmapMarker(BaiduMap map, LatLng location, Bitmap bitmap) {
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        map.addOverlay(new MarkerOptions().position(location).icon(descriptor));
        return descriptor;
    }

    public static Marker addTeamMarker(BaiduMap map, TeamEntityDetail detail, Bitmap bitmap) {
        // Unlike the other marker helpers, this returns the Marker cast from addOverlay and
        // attaches the TeamEntityDetail under the key teamEntityDetail, so it can be read back
        // from the marker's extra info; the position comes from the detail's base latitude and
        // longitude.
        Marker marker = (Marker) map.addOverlay(
                new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                        .position(new LatLng(detail.getBaseLatitude(), detail.getBaseLongtitude())));
        Bundle bundle = new Bundle();
        bundle.putSerializable("teamEntityDetail", detail);
        marker.setExtraInfo(bundle);
        return marker;
    }

    public static void drawPolyline(MapView map, List<LatLng> points, int weight, int color) {
        if(map != null && points != null) {
            drawPolylineOnMap(map.getMap(), points, weight, color);
        }
    }

    public static void drawPolylineOnMap(BaiduMap map, List<LatLng> points, int weight, int color) {
        // weight becomes the line width and color the line color; the points are passed as given.
        map.addOverlay(new PolylineOptions().width(weight).color(color).points(points));
    }

    public static void clearMapView(MapView map) {
        if (map != null) {
            clearOverlays(map.getMap());
        }
    }

    public static void clearOverlays(BaiduMap map) {
        // Removes every overlay on the map, markers and polylines alike.
        map.clear();
    }

    private static void setChildrenVisibilityByClass(MapView mapView,
                                                     Class<?> cls, int visibility) {
        if (mapView != null) {
            int count = mapView.getChildCount();
            for(int i = 0; i < count; i++) {
                View child = mapView.getChildAt(i);
                // Matches by exact class, so subclasses of cls are left as they are.
                if(child.getClass().equals(cls)) {
                    if(child instanceof View) {
                        child.setVisibility(visibility);
                    }
                }
            }
        }
    }

    /**
     * Hides the first child of the map view that is a ZoomControls, subclasses included; mapView
     * must contain one, since zoomControls stays null otherwise.
     */
    public static void hideZoomControls(MapView mapView) {
        View zoomControls = null;
        int count = mapView.getChildCount();
        for(int i = 0; i < count; i++) {
            View child =  mapView.getChildAt(i);
            if(child instanceof ZoomControls) {
                zoomControls = child;
                break;
            }
        }
        zoomControls.setVisibility(View.GONE);
    }

    /**
     * Same search as hideZoomControls: the first ZoomControls child is hidden, and one must be
     * present.
     */
    public static void hideZoomControlsView(MapView mapView) {
        View zoomControls = null;
        int count = mapView.getChildCount();
        for(int i = 0; i < count; i++) {
            View child =  mapView.getChildAt(i);
            if(child instanceof ZoomControls) {
                zoomControls = child;
                break;
            }
        }
        zoomControls.setVisibility(View.GONE);
    }

    /**
     * Converts a GPS coordinate into Baidu's coordinate system, using a fresh converter on each
     * call.
     */
    public static LatLng convertGpsToBaidu(LatLng location) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(location);
        return converter.convert();
    }
}
