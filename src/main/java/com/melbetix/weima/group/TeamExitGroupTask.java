/*
 * Runnable that leaves the team's chat group through EMGroupManager and then posts the outcome to
 * the UI thread. The success runnable closes the activity; the failure runnable only hides
 * loading.
 */
package com.melbetix.weima.group;

import com.easemob.chat.EMGroupManager;

class TeamExitGroupTask implements Runnable{
    final TeamDetailsActivity activity;
    TeamExitGroupTask(TeamDetailsActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        try {
            // Any exception from getChatId or exitFromGroup leads to the failure runnable instead
            // of the success one.
            EMGroupManager.getInstance().exitFromGroup(activity.team.getChatId());
            activity.runOnUiThread(new ExitGroupSuccessRunnable(this));
        } catch (Exception e) {
            activity.runOnUiThread(new ExitGroupFailureRunnable(this));
        }
    }
}
