/*
 * QQ login button: the click is handed to the activity's loginWithQq.
 */
package com.melbetix.weima.activity;

import android.view.View;

class LoginQqClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginQqClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.loginWithQq();
	}
}
