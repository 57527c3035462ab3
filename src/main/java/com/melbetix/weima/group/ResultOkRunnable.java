/*
 * Sets the DeleteGroupTask's activity result to RESULT_OK; it does not finish the activity.
 */
package com.melbetix.weima.group;

import android.app.Activity;

class ResultOkRunnable implements Runnable {
    final DeleteGroupTask owner;

    ResultOkRunnable(DeleteGroupTask task) {
        owner = task;
    }

    @Override
    public void run() {
        owner.activity.setResult(Activity.RESULT_OK);
    }
}
