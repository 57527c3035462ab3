/*
 * Volley listener that hands a registration reply string to the registration activity's
 * handleRegisterResponse.
 */
package com.melbetix.weima.activity;

import com.android.volley.Response;

class RegisterResponseListener implements Response.Listener<String> {
    final RegisterActivity activity;

    RegisterResponseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    public void onResponse(String response) {
        handleRegisterResponse(response);
    }

    public void handleRegisterResponse(String userInfoResponse) {
        // Skipped when the activity is finishing or the body is null, so a late reply never
        // updates a closing screen.
        if (!activity.isFinishing() && userInfoResponse != null)
            activity.handleRegisterResponse(userInfoResponse);
    }
}
