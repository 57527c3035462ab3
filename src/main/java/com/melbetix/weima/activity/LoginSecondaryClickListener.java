package com.melbetix.weima.activity;

import android.view.View;

class LoginSecondaryClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginSecondaryClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.loginWithQq();
	}
}
