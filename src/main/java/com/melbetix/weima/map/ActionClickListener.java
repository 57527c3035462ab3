package com.melbetix.weima.map;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final CameraSportActivity activity;

    ActionClickListener(CameraSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Forwards the tap to onActionClick; the logic lives in the activity.
        activity.onActionClick();
    }
}
