/*
 * Animates the result map to a box centred on the activity's stored centre, widened by 0.7 of the
 * span on each side, so 1.4 times the span in total. It does nothing unless both spans are
 * positive, and it skips the animation while baiduMap is null.
 */
package com.melbetix.weima.map;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.orhanobut.logger.Logger;

class MapFitRunnable implements Runnable {
    final SportResultActivity activity;

    MapFitRunnable(SportResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.lngSpan > 0 && activity.latSpan > 0) {
            // For a latSpan of 0.01 the box runs from centre minus 0.007 to centre plus 0.007 in
            // latitude; longitude is handled the same way.
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(new LatLngBounds.Builder()
                    .include(new LatLng(activity.centerLatitude - activity.latSpan * 0.7, activity.centerLongitude - activity.lngSpan * 0.7))
                    .include(new LatLng(activity.centerLatitude + activity.latSpan * 0.7, activity.centerLongitude + activity.lngSpan * 0.7))
                    .build());
            if (activity.baiduMap != null) {
                activity.baiduMap.animateMapStatus(update);
                Logger.t("SportResultActivity").d("baiduMap : " + 0);
            }
        }
    }
}
