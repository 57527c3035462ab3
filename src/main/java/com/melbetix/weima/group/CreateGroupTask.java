/*
 * Creates a public chat group from the team entity's name and description on a worker thread, then
 * posts GroupCreatedNotifier to the UI thread with the new group.
 */
package com.melbetix.weima.group;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.orhanobut.logger.Logger;

class CreateGroupTask implements Runnable {
    final TeamCreateActivity activity;

    CreateGroupTask(TeamCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            EMGroup group = EMGroupManager.getInstance().createPublicGroup(activity.teamEntity.getName(), activity.teamEntity.getDescription(), null, false, 200);
            activity.runOnUiThread(new GroupCreatedNotifier(this, group));
        } catch (Exception e) {
            // Called directly on this worker thread.
            activity.onGroupCreateFailed();
            Logger.e(e.toString());
        }
    }
}
