/*
 * Click handler that opens TeamRankActivity, passing the current team id as the teamId extra; it
 * behaves the same as TeamRankButtonClickListener.
 */
package com.melbetix.weima.group;

import android.content.Intent;
import android.view.View;

class TeamRankEntryClickListener implements View.OnClickListener {

    final TeamDetailsActivity activity;

    TeamRankEntryClickListener(TeamDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, TeamRankActivity.class);
        intent.putExtra("teamId", activity.team.getId());
        activity.startActivity(intent);
    }
}
