/*
 * Posted to the UI thread once the chat group join succeeds; it continues by calling the
 * activity's requestJoinTeam.
 */
package com.melbetix.weima.group;

class JoinSuccessRunnable implements Runnable {
    final JoinGroupRunnable task;

    JoinSuccessRunnable(JoinGroupRunnable onJoinSuccessRunnable) {
        task = onJoinSuccessRunnable;
    }

    @Override
    public void run() {
        task.activity.requestJoinTeam();
    }
}
