/*
 * Click handler on the login screen that opens the forgot-password screen, leaving the login
 * activity underneath it.
 */
package com.melbetix.weima.activity;

import android.content.Intent;
import android.view.View;

class LoginToForgetPassClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginToForgetPassClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.startActivity(new Intent(this.activity,
				ForgetPassActivity.class));
	}
}
