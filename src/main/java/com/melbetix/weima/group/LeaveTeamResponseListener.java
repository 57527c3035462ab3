/*
 * Receives the reply to leaveTeam. processLeaveResult then either starts the chat-group exit task
 * or shows the error.
 */
package com.melbetix.weima.group;

import com.android.volley.Response;
import com.orhanobut.logger.Logger;

class LeaveTeamResponseListener implements Response.Listener<String> {
    final TeamDetailsActivity activity;

    LeaveTeamResponseListener(TeamDetailsActivity teamDetailsActivity) {
        activity = teamDetailsActivity;
    }

    @Override
    public void onResponse(String response) {
        handleLeaveResponse(response);
    }

    /**
     * The response is logged before the null check. It is processed only when it is non-null and
     * the activity is not finishing; otherwise nothing else happens.
     */
    public void handleLeaveResponse(String result) {
        Logger.json(result);
        if (result != null && !activity.isFinishing()) {
            // processLeaveResult is static and takes the activity, so every UI change goes through
            // this instance.
            TeamDetailsActivity.processLeaveResult(activity, result);
        }
    }
}
