/*
 * Click handler for the activity's person-data dialog: closes the dialog, opens PersonDataActivity
 * with a requestCode extra of 1, and drops the activity's reference to the dialog.
 */
package com.melbetix.weima.group;

import android.content.Intent;
import android.view.View;

import com.melbetix.weima.user.PersonDataActivity;

class OpenPersonDataListener implements View.OnClickListener {
    final TeamDetailsActivity activity;

    OpenPersonDataListener(TeamDetailsActivity teamDetailsActivity) {
        activity = teamDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.personDataDialog.dismiss();
        Intent intent = new Intent(activity, PersonDataActivity.class);
        // The value travels only as a plain extra; startActivity, unlike startActivityForResult,
        // sends no result back.
        intent.putExtra("requestCode", 1);
        activity.startActivity(intent);
        activity.personDataDialog = null;
    }
}
