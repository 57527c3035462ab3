/*
 * Closes the activity's loading dialog; the null and isShowing checks make a run with no dialog,
 * or an already closed one, do nothing.
 */
package com.melbetix.weima.map;

class DismissDialogRunnable implements Runnable {
    final SportingMainActivity activity;

    DismissDialogRunnable(SportingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
