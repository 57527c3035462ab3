/*
 * Stand-in for Google Play services maps' BitmapDescriptorFactory (not served): makes the marker icons
 * the stand-in map is given (and does not draw). See README, "Stand-ins".
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() { }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor();
    }
}
