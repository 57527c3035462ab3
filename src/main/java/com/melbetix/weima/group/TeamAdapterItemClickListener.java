package com.melbetix.weima.group;

import android.view.View;

import com.melbetix.weima.entity.TeamEntityDetail;

class TeamAdapterItemClickListener implements View.OnClickListener
{

    TeamAdapterItemClickListener(TeamAdapter teamadapter, int i)
    {
        adapter = teamadapter;
        position = i;
    }

    public void onClick(View view)
    {
        // The position is fixed at bind time. The team at that index is handed to
        // teamClickListener.
        adapter.teamClickListener.onTeamClick((TeamEntityDetail)adapter.teams.get(position));
    }

    final TeamAdapter adapter;
    final int position;
}
