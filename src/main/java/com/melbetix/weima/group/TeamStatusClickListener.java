package com.melbetix.weima.group;

import android.view.View;

class TeamStatusClickListener implements View.OnClickListener{

    final TeamDetailsActivity activity;

    TeamStatusClickListener(TeamDetailsActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        // Status "1" takes the reviewing path. Any other value, null included, shows loading and
        // requests the status action.
        if ("1".equals(activity.team.getStatus()))
        {
            activity.onReviewingStatus();
        }else {
           activity.showLoading();
            activity.requestStatusAction();
        }

    }
}
