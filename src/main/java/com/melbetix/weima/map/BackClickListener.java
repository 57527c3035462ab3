/*
 * Back button handler: while a captured photo is pending it is passed to handleCapturedPhoto with
 * true; otherwise the activity closes.
 */
package com.melbetix.weima.map;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CameraSportActivity activity;

    BackClickListener(CameraSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.capturedPhoto != null) {
            CameraSportActivity.handleCapturedPhoto(activity, true);
        } else {
            activity.finish();
        }
    }
}
