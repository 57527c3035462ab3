package com.melbetix.weima.map;

import android.view.View;

class FocusClickListener implements View.OnClickListener {
    final CameraSportActivity activity;

    FocusClickListener(CameraSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Manual focus on tap, using the activity's current camera.
        CameraSportActivity.focusCamera(activity, activity.camera);
    }
}
