/*
 * Opens the details screen for a tapped team in the fragment's list. TeamDetailsActivity.onCreate
 * reads the team back from the same key and fails without it.
 */
package com.melbetix.weima.group;

import android.content.Intent;
import android.os.Bundle;

import com.melbetix.weima.entity.TeamEntityDetail;
import com.orhanobut.logger.Logger;

class GroupTeamClickListener implements TeamAdapter.OnTeamClickListener {

    final GroupFragment fragment;

    GroupTeamClickListener(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTeamClick(TeamEntityDetail team) {
        // Uses the fragment's context, so the fragment must be attached when the click arrives.
        Intent intent = new Intent(fragment.getContext(), TeamDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The whole team object travels as Serializable under "teamEntityDetail", so
        // TeamEntityDetail must stay serializable.
        bundle.putSerializable("teamEntityDetail", team);
        Logger.t("@@").d("onItemClick : " + team.toString());
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
