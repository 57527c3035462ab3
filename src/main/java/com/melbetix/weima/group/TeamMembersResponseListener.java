/*
 * Volley callback for the team member request. onResponse casts the body to String, and
 * handleMembersResponse logs it as JSON and passes a non-null body to
 * TeamDetailsActivity.parseMembers.
 */
package com.melbetix.weima.group;

import com.android.volley.Response;
import com.orhanobut.logger.Logger;

class TeamMembersResponseListener implements Response.Listener{

    final TeamDetailsActivity activity;

    TeamMembersResponseListener(TeamDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response)
    {
        // Volley hands over the body as Object. It is cast to String, so any other type throws
        // ClassCastException.
        handleMembersResponse((String) response);
    }

    public void handleMembersResponse(String content)
    {
            Logger.json(content);
            // The body is logged before this check. Only a non-null body is parsed into the
            // activity.
            if (content != null)
            {
               activity.parseMembers(content);
            }

    }

}
