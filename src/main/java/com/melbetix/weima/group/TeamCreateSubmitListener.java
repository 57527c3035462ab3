package com.melbetix.weima.group;

import android.view.View;

class TeamCreateSubmitListener implements View.OnClickListener {
    final TeamCreateActivity activity;

    TeamCreateSubmitListener(TeamCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only starts photoHelper. Unlike the certificate listener, no menu is dismissed here.
        activity.photoHelper.showPickDialog();
    }
}
