/*
 * Each team row gets its own listener that holds that row's TeamEntityDetail. A tap opens
 * TeamDetailsActivity and passes the whole team as a Serializable extra. Because putSerializable
 * requires it, TeamEntityDetail must implement Serializable.
 */
package com.melbetix.weima.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.melbetix.weima.entity.TeamEntityDetail;
import com.melbetix.weima.group.TeamDetailsActivity;
import com.orhanobut.logger.Logger;

class RunPointTeamClickListener implements View.OnClickListener {

    final RunPointActivity.TeamAdapter owner;
    final TeamEntityDetail team;

    RunPointTeamClickListener(RunPointActivity.TeamAdapter owner, TeamEntityDetail team) {
        this.owner = owner;
        this.team = team;
    }

    @Override
    public void onClick(View v) {

        // The intent is built from the adapter's context but started from the activity.
        Intent intent = new Intent(owner.context, TeamDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The receiving activity must read the team under this same "teamEntityDetail" key.
        bundle.putSerializable("teamEntityDetail", team);
        // Logs the team under the tag "@@" through the Logger library's toString output, just
        // before the screen is opened.
        Logger.t("@@").d("onItemClick : " + team.toString());
        intent.putExtras(bundle);
        owner.activity.startActivity(intent);
    }
}
