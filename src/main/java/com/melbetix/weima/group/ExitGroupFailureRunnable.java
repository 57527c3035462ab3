/*
 * Posted to the UI thread when leaving the chat group throws; it only hides the loading indicator
 * and leaves the screen open.
 */
package com.melbetix.weima.group;

class ExitGroupFailureRunnable implements Runnable{
    final TeamExitGroupTask task;
    ExitGroupFailureRunnable(TeamExitGroupTask task){
        this.task=task;
    }
    @Override
    public void run() {
        task.activity.dismissLoading();
    }
}
