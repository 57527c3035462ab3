/*
 * Ends an unfinished sport session from the main screen's dialog. It clears the in-progress flag,
 * deletes the saved record and its tracks from the local database, wipes the stored sport data and
 * closes the dialog.
 */
package com.melbetix.weima.activity;

import android.view.View;

import com.melbetix.weima.helper.PreferenceHelper;

class MainSportEndClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainSportEndClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PreferenceHelper.putBooleanPref(activity, "SPORTTING", false);
		String recordId = PreferenceHelper.getStringPref(activity, "OLD_SPORT_RECORID", "");
		activity.dbHelper.deleteRecordById(recordId);
		activity.dbHelper.deleteTracksByRecordId(recordId);
		PreferenceHelper.clearSportData(activity);
		activity.sportDialog.dismiss();
	}
}
