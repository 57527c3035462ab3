/*
 * Opens the weight picker dialog on the registration screen when the weight text is tapped.
 */
package com.melbetix.weima.activity;

import android.view.View;

class WeightClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	WeightClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showWeightDialog();
	}
}
