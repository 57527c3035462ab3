/*
 * Logo tap on the team creation screen. It opens the pick dialog of the activity's shared
 * photoHelper, which must already be set when a click arrives.
 */
package com.melbetix.weima.group;

import android.view.View;

class TeamLogoClickListener implements View.OnClickListener {
    final TeamCreateActivity activity;

    TeamLogoClickListener(TeamCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only starts photoHelper. Unlike the certificate listener, no menu is dismissed here.
        activity.photoHelper.showPickDialog();
    }
}
