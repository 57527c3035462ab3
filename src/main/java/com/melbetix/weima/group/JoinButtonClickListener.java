/*
 * Footer join button of TeamDetailsActivity, which refreshMembership shows only to non-members.
 * Both branches end in requestJoin; the official branch gets there only after onJoinOfficialTeam
 * has checked the user's certificate number.
 */
package com.melbetix.weima.group;

import android.view.View;

class JoinButtonClickListener implements View.OnClickListener{

    final TeamDetailsActivity activity;

    JoinButtonClickListener(TeamDetailsActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Status "1" (an official team) first checks the member data. Any other value, null included,
        // shows loading and requests to join.
        if ("1".equals(activity.team.getStatus()))
        {
            activity.onJoinOfficialTeam();
        }else {
           activity.showLoading();
            activity.requestJoin();
        }

    }
}
