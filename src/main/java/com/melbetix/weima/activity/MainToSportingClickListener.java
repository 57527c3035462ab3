/*
 * Click handler on the main screen's sport dialog that opens the sporting map screen with
 * "oldRecord" set to true, then closes the dialog.
 */
package com.melbetix.weima.activity;

import android.content.Intent;
import android.view.View;

import com.melbetix.weima.map.SportingMainActivity;

class MainToSportingClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainToSportingClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(this.activity, SportingMainActivity.class);
		intent.putExtra("oldRecord", true);
		this.activity.startActivity(intent);
		// sportDialog must be non-null at click time, or this dismiss throws NullPointerException.
		this.activity.sportDialog.dismiss();
	}
}
