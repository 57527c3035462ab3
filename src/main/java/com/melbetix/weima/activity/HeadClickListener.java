/*
 * Opens the avatar picker dialog owned by the registration activity when the head image is tapped.
 */
package com.melbetix.weima.activity;

import android.view.View;

class HeadClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	HeadClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.headPicker.showPickDialog();
	}
}
