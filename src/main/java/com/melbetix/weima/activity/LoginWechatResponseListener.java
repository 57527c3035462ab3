/*
 * Volley success callback for the WeChat login request. Like the platform path, it passes non-null
 * replies to handleLoginResponse with 0 unless the activity is finishing.
 */
package com.melbetix.weima.activity;

import com.android.volley.Response;

class LoginWechatResponseListener implements Response.Listener<String> {
	final LoginActivity activity;

	LoginWechatResponseListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onResponse(String response) {
		handleWechatLoginResponse(response);
	}

	public void handleWechatLoginResponse(String loginResponse) {
		if ((!this.activity.isFinishing()) && (loginResponse != null))
			this.activity.handleLoginResponse(loginResponse, 0);
	}
}
