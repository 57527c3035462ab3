/*
 * Waits for the Baidu map to finish loading, then gives the activity the map's projection so
 * plotTrack can turn track coordinates into screen pixels.
 */
package com.melbetix.weima.summary;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Projection;

class MapLoadedListener implements BaiduMap.OnMapLoadedCallback {
    final WaterPictrueShareActivity activity;

    MapLoadedListener(WaterPictrueShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        Projection proj = activity.baiduMap.getProjection();
        activity.plotTrack(proj);
    }
}
