/*
 * Receives reverse geocode results and, on success, moves the map to the location and copies its
 * coordinates, city and street address into the team entity and the address view; forward geocode
 * results are ignored.
 */
package com.melbetix.weima.group;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class ReverseGeoCodeListener implements OnGetGeoCoderResultListener {
    final TeamCreateActivity activity;

    ReverseGeoCodeListener(TeamCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // Null or failed results are dropped without changing anything shown or stored.
        if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            LatLng latLng = reverseGeoCodeResult.getLocation();
            activity.showLocation(latLng);
            activity.teamEntity.setBaseLatitude(latLng.latitude);
            activity.teamEntity.setBaseLongtitude(latLng.longitude);
            activity.teamEntity.setBaseCity(reverseGeoCodeResult.getAddressDetail().city);
            // The displayed address is the formatted address with the street name appended
            // directly, with no separator.
            String address = reverseGeoCodeResult.getAddress() + reverseGeoCodeResult.getAddressDetail().street;
            activity.addressView.setText(address);
        }
    }
}
