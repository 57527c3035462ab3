/*
 * Thread that waits 100 ms, then starts an autofocus on the activity's camera if one is open, with
 * the result going to AutoFocusListener.
 */
package com.melbetix.weima.map;

class AutoFocusThread extends Thread {
    final CameraSportActivity activity;

    AutoFocusThread(CameraSportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // An interruption is only logged, and the focus attempt still follows.
            sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (activity.camera != null) {
            activity.camera.autoFocus(new AutoFocusListener(this));
        }
    }
}
