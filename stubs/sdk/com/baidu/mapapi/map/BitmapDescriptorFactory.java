/*
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory (the SDK is not served): makes the marker
 * icons the stand-in map is given (and does not draw). See README, "Stand-ins".
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() { }

    /**
     * Both factories ignore their argument and return an empty descriptor, whereas the SDK builds
     * the icon image from the resource or bitmap.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor();
    }
}
