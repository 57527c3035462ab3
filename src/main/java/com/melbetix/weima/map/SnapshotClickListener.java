package com.melbetix.weima.map;

import android.view.View;

class SnapshotClickListener implements View.OnClickListener {
    final SportResultActivity activity;

    /**
     * The activity supplies the dialog, the inChina flag, both maps and shareResult.
     */
    SnapshotClickListener(SportResultActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the dialog and requests a snapshot of whichever map is in use, Baidu when inChina is
     * set and Google otherwise; the matching callback hands the bitmap on.
     */
    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        if (activity.inChina) {
            activity.baiduMap.snapshot(new BaiduSnapshotCallback(this));
        } else {
            activity.googleMap.snapshot(new GoogleSnapshotCallback(this));
        }
    }
}
