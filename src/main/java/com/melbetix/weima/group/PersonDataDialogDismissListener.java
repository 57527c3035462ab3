/*
 * Cancel button of the certificate-number prompt built in onJoinOfficialTeam. Clearing the field
 * makes the next onJoinOfficialTeam call build a fresh MaterialDialog instead of reusing this one.
 */
package com.melbetix.weima.group;

import android.view.View;

class PersonDataDialogDismissListener implements View.OnClickListener {
    final TeamDetailsActivity activity;

    PersonDataDialogDismissListener(TeamDetailsActivity teamDetailsActivity) {
        activity = teamDetailsActivity;
    }

    /**
     * personDataDialog must be non-null when the click arrives. Afterwards it is cleared so later code
     * sees no dialog.
     */
    @Override
    public void onClick(View view) {
        activity.personDataDialog.dismiss();
        activity.personDataDialog = null;
    }
}
