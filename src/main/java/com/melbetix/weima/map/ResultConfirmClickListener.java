/*
 * Confirm button of the result dialog: when a record id is set it deletes that record with its
 * tracks, then closes the dialog and finishes the activity.
 */
package com.melbetix.weima.map;

import android.text.TextUtils;
import android.view.View;

class ResultConfirmClickListener implements View.OnClickListener {
    final SportResultActivity activity;

    ResultConfirmClickListener(SportResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(activity.recordId)) {
            activity.database.deleteRecordAndTracks(activity.recordId);
        }
        activity.dialog.dismiss();
        activity.finish();
    }
}
