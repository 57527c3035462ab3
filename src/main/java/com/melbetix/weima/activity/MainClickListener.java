package com.melbetix.weima.activity;

import android.view.View;

class MainClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainClickListener(MainActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.shareApp();
	}
}
