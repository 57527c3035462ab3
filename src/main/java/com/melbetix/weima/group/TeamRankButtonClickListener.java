/*
 * Click handler that opens TeamRankActivity with the current team id as the teamId extra.
 */
package com.melbetix.weima.group;

import android.content.Intent;
import android.view.View;

class TeamRankButtonClickListener implements View.OnClickListener {
    final TeamDetailsActivity activity;
    TeamRankButtonClickListener(TeamDetailsActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent =new Intent( activity, TeamRankActivity.class);
        intent.putExtra("teamId", activity.team.getId());
        activity.startActivity(intent);

    }
}
