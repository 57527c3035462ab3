package com.melbetix.weima.group;

import com.android.volley.Response;
import com.orhanobut.logger.Logger;

class JsonResponseListener implements Response.Listener<String> {
    final TeamDetailsActivity activity;

    JsonResponseListener(TeamDetailsActivity teamDetailsActivity) {
        activity = teamDetailsActivity;
    }

    @Override
    public void onResponse(String response) {
        handleJsonResponse(response);
    }

    /**
     * The response is logged before the null check. It is processed only when it is non-null and
     * the activity is not finishing; otherwise nothing else happens.
     */
    public void handleJsonResponse(String result) {
        Logger.json(result);
        if (result != null && !activity.isFinishing()) {
            TeamDetailsActivity.processJsonResult(activity, result);
        }
    }
}
