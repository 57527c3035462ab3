/*
 * Orders camera sizes by width times height in descending order, the same as SizeAreaComparator.
 * Example: 640x480 (307200) against 800x600 (480000) returns 1, so 800x600 comes first.
 */
package com.melbetix.weima.map;

import android.hardware.Camera;

import java.util.Comparator;

class SizeAreaOrderComparator implements Comparator {
    final CameraSportActivity activity;

    SizeAreaOrderComparator(CameraSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Raw Comparator: any element that is not a Camera.Size throws ClassCastException.
        Camera.Size lS = (Camera.Size) lhs;
        Camera.Size rS = (Camera.Size) rhs;

        return compareArea(lS, rS);
    }

    public int compareArea(Camera.Size lS, Camera.Size rS) {
        final int la = lS.height * lS.width;
        final int ra = rS.height * rS.width;

        if (ra < la) {
            return -1;
        } else if (ra > la) {
            return 1;
        } else {
            return 0;
        }
    }
}
