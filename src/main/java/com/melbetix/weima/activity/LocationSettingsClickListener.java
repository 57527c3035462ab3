/*
 * Sends the user from the main screen's dialog to the system location settings, then closes that
 * dialog.
 */
package com.melbetix.weima.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class LocationSettingsClickListener implements View.OnClickListener {
	final MainActivity activity;

	LocationSettingsClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			// If nothing handles the location settings action, retry with the general settings
			// screen; a second failure is only logged.
			try {
				intent.setAction(Settings.ACTION_SETTINGS);
				activity.startActivity(intent);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Runs whether or not either launch worked, so the dialog always closes.
		activity.sportDialog.dismiss();
	}
}
