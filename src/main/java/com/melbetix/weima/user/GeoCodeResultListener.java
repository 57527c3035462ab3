package com.melbetix.weima.user;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * Geocoder answers for the place picker: a found point gets the marker, and a reverse-geocoded
 * tap also fills the input with its address.
 */
class GeoCodeResultListener implements OnGetGeoCoderResultListener {
    final UserPlace place;

    GeoCodeResultListener(UserPlace place) {
        this.place = place;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            UserPlace.access$2000(place, result.getLocation());
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            place.searchInput.setText(result.getAddress());
            UserPlace.access$2000(place, result.getLocation());
        }
    }
}
