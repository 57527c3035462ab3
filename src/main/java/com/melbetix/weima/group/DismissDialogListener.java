package com.melbetix.weima.group;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final TeamDetailsActivity activity;

    DismissDialogListener(TeamDetailsActivity teamDetailsActivity) {
        activity = teamDetailsActivity;
    }

    /**
     * exitDialog must be non-null when the click arrives. Afterwards it is cleared so later code
     * sees no dialog.
     */
    @Override
    public void onClick(View view) {
        activity.exitDialog.dismiss();
        activity.exitDialog = null;
    }
}
