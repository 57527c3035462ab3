/*
 * Click listener that ties a camera-switch button to its CameraSportActivity; it keeps only that
 * activity reference and holds no camera state.
 */
package com.melbetix.weima.map;

import android.view.View;

class SwitchCameraClickListener implements View.OnClickListener {
    final CameraSportActivity activity;

    SwitchCameraClickListener(CameraSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Forwards the tap to switchCamera; the logic lives in the activity.
        activity.switchCamera();
    }
}
