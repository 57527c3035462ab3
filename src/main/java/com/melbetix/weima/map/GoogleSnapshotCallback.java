/*
 * Google Maps counterpart of BaiduSnapshotCallback: receives the snapshot SnapshotClickListener
 * requests when not in China and passes the bitmap to shareResult.
 */
package com.melbetix.weima.map;

import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;

class GoogleSnapshotCallback implements GoogleMap.SnapshotReadyCallback {
    final SnapshotClickListener owner;

    GoogleSnapshotCallback(SnapshotClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        owner.activity.shareResult(bitmap);
    }
}
