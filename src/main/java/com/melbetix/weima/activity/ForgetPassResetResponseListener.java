/*
 * Volley success callback for the password reset: the reply is passed to handleResetResult only if
 * the activity is not finishing and the body is not null.
 */
package com.melbetix.weima.activity;

import com.android.volley.Response;

class ForgetPassResetResponseListener implements Response.Listener<String> {
    final ForgetPassActivity activity;

    ForgetPassResetResponseListener(ForgetPassActivity activity) {
        this.activity = activity;
    }

    public void onResponse(String response) {
        handleResetResponse(response);
    }

    public void handleResetResponse(String response) {
        if (!activity.isFinishing() && response != null)
            activity.handleResetResult(response);
    }
}
