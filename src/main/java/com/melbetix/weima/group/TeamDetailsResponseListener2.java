package com.melbetix.weima.group;

import com.android.volley.Response;

class TeamDetailsResponseListener2 implements Response.Listener<String> {
    final TeamDetailsActivity activity;

    TeamDetailsResponseListener2(TeamDetailsActivity teamDetailsActivity) {
        activity = teamDetailsActivity;
    }

    @Override
    public void onResponse(String response) {
        handleTeamResponse(response);
    }

    /**
     * A null response, or an activity that is finishing, only dismisses the loading indicator.
     * Otherwise processTeamResult handles the result.
     */
    public void handleTeamResponse(String result) {
        if (result != null) {
            if (activity.isFinishing()) {
                activity.dismissLoading();
            } else {
                TeamDetailsActivity.processTeamResult(activity, result);
            }
        } else {
            activity.dismissLoading();
        }
    }
}
