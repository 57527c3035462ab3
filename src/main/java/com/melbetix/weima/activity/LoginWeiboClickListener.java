/*
 * Weibo login button: the click is handed to the activity's loginWithSina.
 */
package com.melbetix.weima.activity;

import android.view.View;

class LoginWeiboClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginWeiboClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.loginWithSina();
	}
}
