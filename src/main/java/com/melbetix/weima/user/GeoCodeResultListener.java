/*
 * Geocoder listener for UserPlace: only reverse results are used, writing the found address into
 * searchInput and then placing a marker at the result's location.
 */
package com.melbetix.weima.user;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * Geocoder answers for the place picker: a reverse-geocoded tap gets the marker and fills the
 * input with its address. The picker asks for no forward geocoding.
 */
class GeoCodeResultListener implements OnGetGeoCoderResultListener {
    final UserPlace place;

    GeoCodeResultListener(UserPlace place) {
        this.place = place;
    }

    /**
     * Forward geocoding results are ignored.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null result or any error code leaves the input text and the marker as they were.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            place.searchInput.setText(result.getAddress());
            UserPlace.showPlaceMarker(place, result.getLocation());
        }
    }
}
