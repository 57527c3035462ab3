package com.melbetix.weima.activity;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginButtonClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.loginWithSina();
	}
}
