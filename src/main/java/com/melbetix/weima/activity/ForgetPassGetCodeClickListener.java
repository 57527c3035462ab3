/*
 * Requests a verification code and starts the countdown at once by posting the task with no delay,
 * without waiting for the server's reply.
 */
package com.melbetix.weima.activity;

import android.view.View;

class ForgetPassGetCodeClickListener implements View.OnClickListener {
	final ForgetPassActivity activity;

	ForgetPassGetCodeClickListener(ForgetPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendValidateCode();
		activity.countdownHandler.post(activity.countdownTask);
	}
}
