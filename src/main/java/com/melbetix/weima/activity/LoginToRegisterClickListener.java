/*
 * Click handler that opens the registration screen from the login screen, leaving the login
 * activity underneath it.
 */
package com.melbetix.weima.activity;

import android.content.Intent;
import android.view.View;

class LoginToRegisterClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginToRegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.startActivity(new Intent(this.activity,
				RegisterActivity.class));
	}
}
