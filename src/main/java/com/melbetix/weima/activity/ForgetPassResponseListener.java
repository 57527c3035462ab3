package com.melbetix.weima.activity;

import com.android.volley.Response;

class ForgetPassResponseListener implements Response.Listener<String> {
    final ForgetPassActivity activity;

    ForgetPassResponseListener(ForgetPassActivity activity) {
        this.activity = activity;
    }

    public void onResponse(String response) {
        handleForgetPassResponse(response);
    }

    public void handleForgetPassResponse(String responseString) {
        if (!activity.isFinishing() && responseString != null)
            activity.handleResetResult(responseString);
    }
}
