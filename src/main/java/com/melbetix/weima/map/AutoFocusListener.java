/*
 * Autofocus callback that tells the activity of the thread that started the focus about a success;
 * a failed focus is ignored.
 */
package com.melbetix.weima.map;

import android.hardware.Camera;

class AutoFocusListener implements Camera.AutoFocusCallback {
    final AutoFocusThread thread;

    AutoFocusListener(AutoFocusThread thread) {
        this.thread = thread;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            thread.activity.onFocusSuccess();
        }
    }
}
