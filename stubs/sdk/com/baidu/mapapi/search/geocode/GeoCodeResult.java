/*
 * Stand-in for the Baidu search SDK's GeoCodeResult (the SDK is not served): the answer to an address
 * search. Nothing in the app searches by address, so the stand-in GeoCoder never gives one.
 * See README, "Stand-ins".
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    GeoCodeResult() { }
}
