/*
 * Receives the Baidu map snapshot requested by SnapshotClickListener and passes the bitmap to the
 * result activity's shareResult, reached through the listener.
 */
package com.melbetix.weima.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.BaiduMap;

class BaiduSnapshotCallback implements BaiduMap.SnapshotReadyCallback {
    final SnapshotClickListener owner;

    BaiduSnapshotCallback(SnapshotClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        owner.activity.shareResult(bitmap);
    }
}
