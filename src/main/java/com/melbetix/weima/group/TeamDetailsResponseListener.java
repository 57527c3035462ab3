package com.melbetix.weima.group;

import com.android.volley.Response;
import com.orhanobut.logger.Logger;

class TeamDetailsResponseListener implements Response.Listener{

    final TeamDetailsActivity activity;

    TeamDetailsResponseListener(TeamDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj)
    {
        // Volley hands over the body as Object. It is cast to String, so any other type throws
        // ClassCastException.
        handleResponse((String)obj);
    }

    public void handleResponse(String content)
    {
            Logger.json(content);
            // The body is logged before this check. Only a non-null body is parsed into the
            // activity.
            if (content != null)
            {
               activity.parseTeamDetail(content);
            }

    }

}
