/*
 * Joins the team's chat group through the EaseMob group manager on whatever thread runs this task.
 * It then posts JoinSuccessRunnable or JoinFailedRunnable, each holding this task, to the
 * activity's UI thread.
 */
package com.melbetix.weima.group;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class JoinGroupRunnable implements Runnable {
    final TeamDetailsActivity activity;

    JoinGroupRunnable(TeamDetailsActivity teamDetailsActivity) {
        activity = teamDetailsActivity;
    }

    @Override
    public void run() {
        try {
            EMGroupManager.getInstance().joinGroup(activity.team.getChatId());
            activity.runOnUiThread(new JoinSuccessRunnable(this));
        } catch (EaseMobException e) {
            e.printStackTrace();
            activity.runOnUiThread(new JoinFailedRunnable(this, e));
        }
    }
}
