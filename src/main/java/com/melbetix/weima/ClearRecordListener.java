/*
 * Click handler that throws away an unfinished sport session. It clears the SPORTTING flag,
 * deletes the stored record and its tracks through the activity's dbManager, wipes the saved sport
 * data and closes the activity's dialog.
 */
package com.melbetix.weima;

import android.view.View;

import com.melbetix.weima.helper.PreferenceHelper;

class ClearRecordListener implements View.OnClickListener {
    final NavigationActivity navigationActivity;

    ClearRecordListener(NavigationActivity activity) {
        navigationActivity = activity;
    }

    @Override
    public void onClick(View view) {
        PreferenceHelper.putBooleanPref(navigationActivity, "SPORTTING", false);
        String oldSportRecordId = PreferenceHelper.getStringPref(navigationActivity, "OLD_SPORT_RECORID", "");
        // Both deletes use the id read above, so the record and its tracks are removed together.
        navigationActivity.dbManager.deleteRecordById(oldSportRecordId);
        navigationActivity.dbManager.deleteTracksByRecordId(oldSportRecordId);
        PreferenceHelper.clearSportData(navigationActivity);
        navigationActivity.dialog.dismiss();
    }
}
