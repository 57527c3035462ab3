/*
 * Receives the server reply to TeamCreateActivity.createTeam. As a raw Response.Listener it gets
 * the response as an Object and casts it.
 */
package com.melbetix.weima.group;

import com.android.volley.Response;

class TeamCreateResponseListener implements Response.Listener {
    final TeamCreateActivity activity;

    TeamCreateResponseListener(TeamCreateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResponse(Object response) {
        // The response must be a String; any other type throws ClassCastException here.
        handleResponse((String) response);
    }
    public void handleResponse(String result) {
        // Drops the result when it is null or once the activity is finishing.
        if (!activity.isFinishing() && result != null) {
            // handleTeamResponse then dismisses loading and either finishes the screen or removes
            // the chat group.
            activity.handleTeamResponse(result);
        }
    }
}
