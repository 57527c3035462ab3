/*
 * Runnable that animates the fragment's Baidu map to fit a box around the fragment's stored centre
 * latitude and longitude, padded past the stored spans. It reads the fragment's centerLatitude,
 * centerLongitude, latSpan and lngSpan fields. It does nothing while either span is not positive
 * or the map reference is null.
 */
package com.melbetix.weima.summary;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.orhanobut.logger.Logger;

class MapRefreshTask implements Runnable {
    final SummaryMapFragment fragment;

    MapRefreshTask(SummaryMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        //地图适配
        if (!(fragment.lngSpan > 0 && fragment.latSpan > 0)) {
            return;
        }
        // Each corner sits 0.7 spans from the centre, so the box is 1.4 spans wide on each axis;
        // e.g. centre latitude 30.0 with latSpan 0.01 gives a latitude range of 29.993 to 30.007.
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(new LatLng(fragment.centerLatitude - fragment.latSpan * 0.7,
                        fragment.centerLongitude - fragment.lngSpan * 0.7))
                .include(new LatLng(fragment.centerLatitude + fragment.latSpan * 0.7,
                        fragment.centerLongitude + fragment.lngSpan * 0.7))
                .build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(bounds);
        // The map reference can be null, so the animation is skipped then.
        if (fragment.baiduMap != null) {
            fragment.baiduMap.animateMapStatus(mapStatusUpdate);
            Logger.t("SummaryMapFragment").d("baiduMap : 0");
        }
    }
}
