/*
 * Stand-in for the Baidu location SDK's LocationClientOption (the SDK is not served): the settings a
 * LocationClient reads. A scan span under 1000 ms asks for a single fix; address type "all" asks for
 * the address parts. The stand-in always uses GPS and gives GPS coordinates, so the GPS switch and
 * the coordinate type are taken and not kept. See README, "Stand-ins".
 */
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;
    String addrType;

    public void setOpenGps(boolean openGps) { }

    public void setCoorType(String coorType) { }

    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }

    public void setAddrType(String addrType) { this.addrType = addrType; }
}
