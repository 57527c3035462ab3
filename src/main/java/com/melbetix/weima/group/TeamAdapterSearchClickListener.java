/*
 * Opens the team search screen from the team list adapter. The adapter's context is used both to
 * build the intent and to start it.
 */
package com.melbetix.weima.group;

import android.content.Intent;
import android.view.View;

class TeamAdapterSearchClickListener implements View.OnClickListener
{

    final TeamAdapter adapter;

    TeamAdapterSearchClickListener(TeamAdapter teamadapter)
    {
        adapter = teamadapter;
    }

    public void onClick(View view)
    {
        adapter.context.startActivity(new Intent(adapter.context, TeamSearchActivity.class));
    }
}
