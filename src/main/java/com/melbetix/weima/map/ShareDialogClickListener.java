/*
 * Closes the camera activity's share dialog without sharing, leaving the captured photo and its
 * file in place.
 */
package com.melbetix.weima.map;

import android.view.View;

class ShareDialogClickListener implements View.OnClickListener {
    final CameraSportActivity activity;

    ShareDialogClickListener(CameraSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.dismiss();
    }
}
