package com.melbetix.weima.map;

import android.view.View;

class StopClickListener implements View.OnClickListener {
    final SportingMainActivity activity;

    StopClickListener(SportingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only acts on the confirm dialog; stopSport is not called here.
        activity.confirmDialog.dismiss();
    }
}
