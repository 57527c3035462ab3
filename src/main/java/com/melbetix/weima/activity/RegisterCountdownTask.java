/*
 * The self-rescheduling tick of the registration countdown. Each run queues the next run one
 * second later, then tells RegisterCountdownHandler either to tick (1) or to reset (2).
 */
package com.melbetix.weima.activity;

class RegisterCountdownTask implements Runnable {
	final RegisterActivity activity;
    RegisterCountdownTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The repost happens before the check, even at zero. Only the handler's removeCallbacks in
        // case 2 breaks the loop.
        activity.countdownHandler.postDelayed(activity.countdownTask, 1000);
        if (activity.countdownSeconds <= 0) {
            activity.countdownHandler.sendEmptyMessage(2);
        } else {
            activity.countdownHandler.sendEmptyMessage(1);
        }
    }
}
