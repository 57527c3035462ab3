/*
 * Orders camera sizes by pixel area, largest first. Example: 1920x1080 (2073600) against 1280x720
 * (921600) returns -1, so 1920x1080 sorts first.
 */
package com.melbetix.weima.map;

import android.hardware.Camera;

import java.util.Comparator;

class SizeAreaComparator implements Comparator {
    final CameraSportActivity activity;

    SizeAreaComparator(CameraSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Raw Comparator: any element that is not a Camera.Size throws ClassCastException here.
        Camera.Size lS = (Camera.Size) lhs;
        Camera.Size rS = (Camera.Size) rhs;

        return compareArea(lS, rS);
    }

    public int compareArea(Camera.Size lS, Camera.Size rS) {
        final int la = lS.height * lS.width;
        final int ra = rS.height * rS.width;

        // Equal areas return 0 whatever the shapes, so 1200x400 and 800x600 tie.
        if (ra < la) {
            return -1;
        } else if (ra > la) {
            return 1;
        } else {
            return 0;
        }
    }
}
