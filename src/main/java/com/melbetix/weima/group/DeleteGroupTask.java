/*
 * Exits and deletes the chat group whose id is in activity.groupId on a worker thread, then posts
 * ResultOkRunnable to the UI thread on success, or NoOpRunnable on any exception.
 */
package com.melbetix.weima.group;

import com.easemob.chat.EMGroupManager;

class DeleteGroupTask implements Runnable {
    final TeamCreateActivity activity;

    DeleteGroupTask(TeamCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            EMGroupManager.getInstance().exitAndDeleteGroup(activity.groupId);
            activity.runOnUiThread(new ResultOkRunnable(this));
        } catch (Exception e) {
            activity.runOnUiThread(new NoOpRunnable(this));
        }
    }
}
