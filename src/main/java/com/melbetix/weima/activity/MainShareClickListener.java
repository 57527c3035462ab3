/*
 * Share button on the main screen: the click calls shareApp on the activity.
 */
package com.melbetix.weima.activity;

import android.view.View;

class MainShareClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainShareClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.shareApp();
	}
}
