/*
 * Click handler that passes straight on to TeamMemberFragment.startTransfer; the only state it
 * keeps is the fragment reference.
 */
package com.melbetix.weima.group;

import android.view.View;

/**
 * 转让队长权限
 */
class TeamMemberTransferClickListener implements View.OnClickListener {
    final TeamMemberFragment fragment;

    TeamMemberTransferClickListener(TeamMemberFragment teamMemberFragment) {
        fragment = teamMemberFragment;
    }

    /**
     * Opens the transfer-of-leadership screen for the fragment's members.
     */
    @Override
    public void onClick(View v) {
        fragment.startTransfer();
    }
}
