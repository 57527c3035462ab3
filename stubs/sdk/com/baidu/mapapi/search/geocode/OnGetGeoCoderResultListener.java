/*
 * Stand-in for the Baidu search SDK's OnGetGeoCoderResultListener (the SDK is not served): receives
 * the GeoCoder's answers on the main thread. See README, "Stand-ins".
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
