/*
 * Receives the server's reply to requestJoinTeam and passes it to processJoinResult, which on
 * success updates membership, buttons and the member list.
 */
package com.melbetix.weima.group;

import com.android.volley.Response;

class JoinTeamResponseListener implements Response.Listener<String> {
    final TeamDetailsActivity activity;

    JoinTeamResponseListener(TeamDetailsActivity teamDetailsActivity) {
        activity = teamDetailsActivity;
    }

    @Override
    public void onResponse(String response) {
        handleJoinResponse(response);
    }

    /**
     * A null response, or an activity that is finishing, only dismisses the loading indicator.
     * Otherwise processJoinResult handles the result.
     */
    public void handleJoinResponse(String result) {
        if (result != null) {
            if (activity.isFinishing()) {
                // A finishing screen gets no UI update, but the loading indicator opened before
                // the join is still closed.
                activity.dismissLoading();
            } else {
                TeamDetailsActivity.processJoinResult(activity, result);
            }
        } else {
            activity.dismissLoading();
        }
    }
}
