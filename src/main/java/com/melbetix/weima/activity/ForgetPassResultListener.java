package com.melbetix.weima.activity;

import com.android.volley.Response;

class ForgetPassResultListener implements Response.Listener<String> {
    final ForgetPassActivity activity;

    ForgetPassResultListener(ForgetPassActivity activity) {
        this.activity = activity;
    }

    public void onResponse(String response) {
        handleResultResponse(response);
    }

    public void handleResultResponse(String resultResponse) {
        if (!activity.isFinishing() && resultResponse != null)
            activity.handleValidateResult(resultResponse);
    }
}
