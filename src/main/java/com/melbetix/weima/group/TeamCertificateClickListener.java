/*
 * Chooses what a tap on the certification entry does from the team status, which is held as a
 * string and parsed to an integer. Status 0 opens the certification screen for a result; 1 and 2
 * only show their own toast strings.
 */
package com.melbetix.weima.group;

import android.content.Intent;
import android.view.View;

import com.melbetix.weima.R;
import com.melbetix.weima.utils.ToastUtils;

class TeamCertificateClickListener implements View.OnClickListener{

    final TeamDetailsActivity activity;

    TeamCertificateClickListener(TeamDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The status must parse as an integer or parseInt throws NumberFormatException; any number
        // other than 0, 1 or 2 is ignored.
        switch (Integer.parseInt(activity.team.getStatus()))
        {
            case 0:
                Intent intent = new Intent(activity, TeamCertificateActivity.class);
                intent.putExtra("teamId", activity.team.getId());
                // Request code 2 is what the activity's result callback receives when this screen
                // returns.
                activity.startActivityForResult(intent, 2);
                return;

            case 1:
                // Statuses 1 and 2 open no screen.
                ToastUtils.show(activity, activity.getResources().getString(R.string.team_certificate_toast_1));
                return;

            case 2:
                ToastUtils.show(activity, activity.getResources().getString(R.string.team_certificate_toast_2));
                return;

            default:
                return;
        }
    }
}
