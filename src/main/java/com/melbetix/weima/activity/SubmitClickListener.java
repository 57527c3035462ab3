/*
 * Forwards taps on the register button to the activity's full validation and registration request.
 */
package com.melbetix.weima.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	SubmitClickListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitRegister();
	}
}
