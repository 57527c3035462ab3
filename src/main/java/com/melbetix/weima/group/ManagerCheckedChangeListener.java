/*
 * Mirrors a member row's checkbox into the manager activity's shared selectedMembers collection.
 * Checking adds the row's member and unchecking removes it.
 */
package com.melbetix.weima.group;

import android.widget.CompoundButton;

import com.melbetix.weima.entity.TeamMembers;

/**
 * 列表中item的选择状态改变
 */
class ManagerCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final TeamMemberManagerActivity.ManagerMemberAdapter adapter;
    final TeamMembers member;

    ManagerCheckedChangeListener(TeamMemberManagerActivity.ManagerMemberAdapter adapter, TeamMembers member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The member is captured per listener, so each row needs its own instance. Otherwise
        // toggling one box would change another member's selection.
        if (isChecked) {
            adapter.activity.selectedMembers.add(member);
        } else {
            adapter.activity.selectedMembers.remove(member);
        }
    }
}
