/*
 * Hands a Volley login reply string to the login activity, passing 0 as the second argument to
 * handleLoginResponse.
 */
package com.melbetix.weima.activity;

import com.android.volley.Response;

class LoginAccountResponseListener implements Response.Listener<String> {
	final LoginActivity activity;

	LoginAccountResponseListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onResponse(String response) {
		handleLoginAccountResponse(response);
	}

	public void handleLoginAccountResponse(String loginResponse) {
		// A null body or a finishing activity drops the reply silently, so a closing screen is
		// never updated.
		if ((!this.activity.isFinishing()) && (loginResponse != null))
			this.activity.handleLoginResponse(loginResponse, 0);
	}
}
