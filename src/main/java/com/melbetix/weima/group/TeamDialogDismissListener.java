/*
 * Click handler that dismisses the activity's shared dialog and sets the field to null, so the
 * next use builds a fresh one.
 */
package com.melbetix.weima.group;

import android.view.View;

class TeamDialogDismissListener implements View.OnClickListener{
    final TeamDetailsActivity activity;
    TeamDialogDismissListener(TeamDetailsActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        activity.dialog=null;
    }
}
