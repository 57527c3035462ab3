package com.melbetix.weima.activity;

import android.view.View;

class ForgetPassClickListener implements View.OnClickListener {
	final ForgetPassActivity activity;

	ForgetPassClickListener(ForgetPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendValidateCode();
		activity.countdownHandler.post(activity.countdownTask);
	}
}
