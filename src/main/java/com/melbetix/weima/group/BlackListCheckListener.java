/*
 * Keeps the blacklist screen's selection in step with each row's checkbox. Checking a box adds
 * that row's member to the activity's shared selectedMembers collection, and unchecking removes
 * it.
 */
package com.melbetix.weima.group;

import android.widget.CompoundButton;

import com.melbetix.weima.entity.TeamMembers;

/**
 * 黑名单成员选择事件
 */
class BlackListCheckListener implements CompoundButton.OnCheckedChangeListener {
    final TeamMemberBlackListActivity.BlackListAdapter adapter;
    final TeamMembers member;

    BlackListCheckListener(TeamMemberBlackListActivity.BlackListAdapter adapter,
                           TeamMembers teamMembers) {
        this.adapter = adapter;
        member = teamMembers;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean check) {
        // The member is fixed when the listener is created, so each row needs its own instance.
        if (check)
            adapter.activity.selectedMembers.add(member);
        else
            adapter.activity.selectedMembers.remove(member);
    }
}
