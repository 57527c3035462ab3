/*
 * Handles the result of downloading a record's track. Both paths first dismiss the activity's
 * loading dialog. On success it reloads the tracks from the local database and builds the summary
 * screens, or shows the data error when too few points came back.
 */
package com.melbetix.weima.summary;

import com.melbetix.weima.utils.SportRecordUtils;

class SportSummaryLoadCallback implements SportRecordUtils.DownloadCallback {
    final SportSummaryActivity activity;

    SportSummaryLoadCallback(SportSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadSuccess() {
        activity.trackLoadingDialog.dismiss();
        activity.tracks = activity.recordDb.listTracksByRecordId(activity.recordId);
        // A track needs at least two points to build the summary; null or one point counts as bad
        // data.
        if (activity.tracks != null && activity.tracks.size() >= 2) {
            activity.prepareSportData();
            activity.initViews();
        } else {
            activity.showDataError();
        }
    }

    @Override
    public void onDownloadFailure() {
        activity.trackLoadingDialog.dismiss();
        activity.showDataError();
    }
}
