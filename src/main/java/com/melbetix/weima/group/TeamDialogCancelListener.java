/*
 * Cancel-button handler for the team details dialog: dismisses it and clears the activity's dialog
 * field, so a new dialog is built later.
 */
package com.melbetix.weima.group;

import android.view.View;

class TeamDialogCancelListener implements View.OnClickListener {
    final TeamDetailsActivity activity;
    TeamDialogCancelListener(TeamDetailsActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View view) {
    activity.dialog.dismiss();
    activity.dialog = null;
    }
}
