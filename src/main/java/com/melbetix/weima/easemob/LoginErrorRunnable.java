/*
 * Shows a long toast with a fixed login-failure message, using the application context reached
 * through callback, listener and activity.
 */
package com.melbetix.weima.easemob;

import android.widget.Toast;

class LoginErrorRunnable implements Runnable {
    final LoginCallback callback;

    LoginErrorRunnable(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        Toast.makeText(callback.listener.activity.getApplicationContext(), "登录失败", Toast.LENGTH_LONG).show();
    }
}
