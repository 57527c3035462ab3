/*
 * Opens TeamMemberManagerActivity for the fragment's team and passes the members, team id and chat
 * id as extras. The result goes to the host activity under request code 1.
 */
package com.melbetix.weima.group;

import android.content.Intent;
import android.view.View;

/**
 * 打开成员管理页面
 */
class TeamMemberManageClickListener implements View.OnClickListener {
    final TeamMemberFragment fragment;

    TeamMemberManageClickListener(TeamMemberFragment teamMemberFragment) {
        fragment = teamMemberFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), TeamMemberManagerActivity.class);
        // The member list travels in the fragment's own arguments bundle, which is copied into the
        // intent extras below.
        fragment.arguments.putSerializable("teamMemberses", fragment.members);
        // The id is turned into a String by concatenation, so it is a string extra, not a number.
        intent.putExtra("teamID", fragment.team.getId() + "");
        intent.putExtra("chatID", fragment.team.getChatId());
        intent.putExtras(fragment.arguments);

        // Started from the host activity with request code 1, so the result is delivered to the
        // activity.
        fragment.getActivity().startActivityForResult(intent, 1);
    }
}
