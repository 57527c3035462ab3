/*
 * Passes the team at the position captured when the listener was created to the adapter's team
 * click callback.
 */
package com.melbetix.weima.group;

import android.view.View;


class TeamAdapterItemClickListener implements View.OnClickListener
{

    TeamAdapterItemClickListener(TeamAdapter teamadapter, int position)
    {
        adapter = teamadapter;
        this.position = position;
    }

    public void onClick(View view)
    {
        adapter.teamClickListener.onTeamClick(adapter.teams.get(position));
    }

    final TeamAdapter adapter;
    final int position;
}
