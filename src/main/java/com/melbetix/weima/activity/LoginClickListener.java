package com.melbetix.weima.activity;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.checkWechatInstalled();
	}
}
