/*
 * Runs one countdown tick: it re-posts itself one second ahead, then sends message 1 while seconds
 * remain, or message 2 at zero or below. Handling message 2 removes that pending re-post and ends
 * the loop.
 */
package com.melbetix.weima.activity;

class ForgetPassCountdownTask implements Runnable {
    final ForgetPassActivity activity;

    ForgetPassCountdownTask(ForgetPassActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.countdownHandler.postDelayed(activity.countdownTask, 1000L);
        if (activity.countdownSeconds <= 0)
            activity.countdownHandler.sendEmptyMessage(2);
        else
            activity.countdownHandler.sendEmptyMessage(1);
    }
}
