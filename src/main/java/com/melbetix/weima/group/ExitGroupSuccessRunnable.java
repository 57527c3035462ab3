/*
 * Posted to the UI thread after the chat group exit call returns without an exception. It hides
 * loading, shows the success string resource as a toast, calls notifyTeamChanged on the activity
 * and then finishes it.
 */
package com.melbetix.weima.group;

import com.melbetix.weima.R;
import com.melbetix.weima.utils.ToastUtils;

class ExitGroupSuccessRunnable implements Runnable{
    final TeamExitGroupTask task;
    ExitGroupSuccessRunnable(TeamExitGroupTask task){
        this.task = task;
    }
    @Override
    public void run() {
        task.activity.dismissLoading();
        ToastUtils.show(task.activity, task.activity.getResources().getString(R.string.tuichuchenggong));
        task.activity.notifyTeamChanged();
        task.activity.finish();
        task.activity.finish();
    }
}
