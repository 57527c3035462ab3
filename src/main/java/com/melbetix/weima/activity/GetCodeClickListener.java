/*
 * Forwards a tap on the get-code button to the activity's verification-code request, which checks
 * the phone first.
 */
package com.melbetix.weima.activity;

import android.view.View;

class GetCodeClickListener implements View.OnClickListener {
	final RegisterActivity activity;

	GetCodeClickListener(RegisterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.sendVerifyCode();
	}
}
