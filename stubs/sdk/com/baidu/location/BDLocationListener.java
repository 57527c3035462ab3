/*
 * Stand-in for the Baidu location SDK's BDLocationListener (the SDK is not served): receives each fix
 * a LocationClient delivers. See README, "Stand-ins".
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
