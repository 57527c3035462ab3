package com.melbetix.weima.group;

import android.view.View;

/**
 * 重新加载成员
 */
class TeamMemberRetryClickListener implements View.OnClickListener {
    final TeamMemberFragment fragment;

    TeamMemberRetryClickListener(TeamMemberFragment teamMemberFragment) {
        fragment = teamMemberFragment;
    }

    /**
     * Retry simply reruns the fragment's member load.
     */
    @Override
    public void onClick(View v) {
        fragment.loadMembers();
    }
}
