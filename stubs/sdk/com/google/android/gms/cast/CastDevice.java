/*
 * Stand-in for Google Play services' CastDevice (not served): a cast receiver, known by its device id,
 * as a media route carries it in its extras. See README, "Stand-ins".
 */
package com.google.android.gms.cast;

import android.os.Bundle;

public class CastDevice {
    private static final String EXTRA_DEVICE_ID = "com.google.android.gms.cast.CastDevice.deviceId";

    private final String deviceId;

    private CastDevice(String deviceId) {
        this.deviceId = deviceId;
    }

    /** The device a route's extras name, or null when they name none. */
    public static CastDevice getFromBundle(Bundle extras) {
        String id = extras != null ? extras.getString(EXTRA_DEVICE_ID) : null;
        return id != null ? new CastDevice(id) : null;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
