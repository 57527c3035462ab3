/*
 * Stand-in for the Baidu map SDK's MapPoi (the SDK is not served): a point of interest on the map. The
 * stand-in map shows none, so none is ever tapped. See README, "Stand-ins".
 */
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() { }
}
