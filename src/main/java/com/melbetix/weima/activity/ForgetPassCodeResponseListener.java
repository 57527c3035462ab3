/*
 * Volley success callback for the verification-code request: the reply reaches
 * handleValidateResult only while the activity is not finishing and the body is not null;
 * otherwise it is dropped.
 */
package com.melbetix.weima.activity;

import com.android.volley.Response;

class ForgetPassCodeResponseListener implements Response.Listener<String> {
    final ForgetPassActivity activity;

    ForgetPassCodeResponseListener(ForgetPassActivity activity) {
        this.activity = activity;
    }

    public void onResponse(String response) {
        handleCodeResponse(response);
    }

    public void handleCodeResponse(String response) {
        if (!activity.isFinishing() && response != null)
            activity.handleValidateResult(response);
    }
}
