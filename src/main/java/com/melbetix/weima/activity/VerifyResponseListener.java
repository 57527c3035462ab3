/*
 * Receives the Volley response to the verification-code request and shows the result on the
 * registration screen.
 */
package com.melbetix.weima.activity;

import com.android.volley.Response;

class VerifyResponseListener implements Response.Listener<String> {
	final RegisterActivity activity;
	VerifyResponseListener(RegisterActivity activity) {
		this.activity = activity;
	}

	public void handleResponse(String response) {
        // Skipped when the screen is finishing or the body is null, so a closing screen shows no
        // toast.
        if (!activity.isFinishing() && null != response) {
            activity.showSendResult(response);
        }
    }

	@Override
	public void onResponse(String response) {
		handleResponse(response);
	}
}
