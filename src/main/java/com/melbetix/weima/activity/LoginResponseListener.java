package com.melbetix.weima.activity;

import com.android.volley.Response;

class LoginResponseListener implements Response.Listener<String> {
	final LoginActivity activity;

	LoginResponseListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onResponse(String response) {
		handleLoginResponse(response);
	}

	public void handleLoginResponse(String loginResponse) {
		if ((!this.activity.isFinishing()) && (loginResponse != null))
			this.activity.handleLoginResponse(loginResponse, 0);
	}
}
