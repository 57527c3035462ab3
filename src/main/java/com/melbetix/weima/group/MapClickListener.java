/*
 * Turns a tap on the map into a reverse geocode request on the activity's geoCoder; the answer
 * arrives asynchronously through the geocoder's result listener.
 */
package com.melbetix.weima.group;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class MapClickListener implements BaiduMap.OnMapClickListener {
    final TeamCreateActivity activity;

    MapClickListener(TeamCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves POI taps unconsumed.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }
}
