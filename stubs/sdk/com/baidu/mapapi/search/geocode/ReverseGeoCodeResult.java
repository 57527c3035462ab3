/*
 * Stand-in for the Baidu search SDK's ReverseGeoCodeResult (the SDK is not served): the address found
 * for a point, filled from an android.location.Address, or RESULT_NOT_FOUND. See README, "Stand-ins".
 */
package com.baidu.mapapi.search.geocode;

import android.location.Address;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
    }

    private final LatLng location;
    private final AddressComponent detail = new AddressComponent();
    private String address;

    ReverseGeoCodeResult(LatLng location) {
        this.location = location;
    }

    void fill(Address found) {
        address = found.getAddressLine(0);
        detail.province = found.getAdminArea();
        detail.city = found.getLocality();
        detail.district = found.getSubLocality();
        detail.street = found.getThoroughfare();
        error = ERRORNO.NO_ERROR;
    }

    public LatLng getLocation() { return location; }

    public String getAddress() { return address; }

    public AddressComponent getAddressDetail() { return detail; }
}
