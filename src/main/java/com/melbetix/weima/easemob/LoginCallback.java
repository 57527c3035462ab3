/*
 * Receives the outcome of the SDK login started by LoginClickListener. On success it opens
 * MainActivity and finishes the login screen. On error it hands a toast to the UI thread. Progress
 * reports are ignored.
 */
package com.melbetix.weima.easemob;

import android.content.Intent;

import com.easemob.EMCallBack;

class LoginCallback implements EMCallBack {
    final LoginClickListener listener;

    LoginCallback(LoginClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {

        listener.activity.startActivity(new Intent(listener.activity, MainActivity.class));
        listener.activity.finish();
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onError(int code, String message) {

        // runOnUiThread makes the toast run on the main thread, whichever thread delivers this
        // error.
        listener.activity.runOnUiThread(new LoginErrorRunnable(this));
    }
}
