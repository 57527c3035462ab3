package com.melbetix.weima.activity;

import com.android.volley.Response;

class LoginTokenResponseListener implements Response.Listener<String> {
	final LoginActivity activity;

	LoginTokenResponseListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onResponse(String response) {
		handleLoginTokenResponse(response);
	}

	public void handleLoginTokenResponse(String loginResponse) {
		if ((!this.activity.isFinishing()) && (loginResponse != null))
			this.activity.handleLoginResponse(loginResponse, 0);
	}
}
