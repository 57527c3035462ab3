/*
 * Android Handler that keeps a reference to the SummaryMapFragment it serves.
 */
package com.melbetix.weima.summary;

import android.os.Handler;

class MapHandler extends Handler {
    final SummaryMapFragment fragment;

    MapHandler(SummaryMapFragment fragment) {
        this.fragment = fragment;
    }
}
