/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor (the SDK is not served): a marker icon, made by
 * BitmapDescriptorFactory. The stand-in map draws no icons. See README, "Stand-ins".
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    BitmapDescriptor() { }
}
