/*
 * Runs on the UI thread after CreateGroupTask succeeds: stores the new group's id on the activity,
 * then creates the team with that id.
 */
package com.melbetix.weima.group;

import com.easemob.chat.EMGroup;

class GroupCreatedNotifier implements Runnable {
    final CreateGroupTask parent;
    final EMGroup group;

    GroupCreatedNotifier(CreateGroupTask parent, EMGroup group) {
        this.parent = parent;
        this.group = group;
    }

    @Override
    public void run() {
        parent.activity.groupId = group.getGroupId();
        parent.activity.createTeam(parent.activity.groupId);
    }
}
