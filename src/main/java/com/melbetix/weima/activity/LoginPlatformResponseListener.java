/*
 * Volley success callback for the platform login request: a non-null reply, while the activity is
 * not finishing, goes to handleLoginResponse with 0 as second argument.
 */
package com.melbetix.weima.activity;

import com.android.volley.Response;

class LoginPlatformResponseListener implements Response.Listener<String> {
	final LoginActivity activity;

	LoginPlatformResponseListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onResponse(String response) {
		handlePlatformLoginResponse(response);
	}

	public void handlePlatformLoginResponse(String loginResponse) {
		if ((!this.activity.isFinishing()) && (loginResponse != null))
			this.activity.handleLoginResponse(loginResponse, 0);
	}
}
