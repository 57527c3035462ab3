/*
 * Runs on the UI thread after a chat disconnect and acts on the error code: -1023 is ignored, and
 * -1014 reopens NavigationActivity with the RELOGIN extra set to true.
 */
package com.melbetix.weima;

import android.content.Intent;

import com.easemob.util.NetUtils;

class DisconnectRunnable implements Runnable {
    final ConnectionListener connectionListener;
    final int errorCode;

    DisconnectRunnable(ConnectionListener connectionListener, int errorCode) {
        this.connectionListener = connectionListener;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (errorCode != -1023) {
            if (errorCode == -1014) {
                // The intent is built from the application context but started from the listener's
                // activity.
                Intent intent = new Intent(connectionListener.activity.getApplicationContext(), NavigationActivity.class);
                intent.putExtra("RELOGIN", true);
                connectionListener.activity.startActivity(intent);
            } else if (NetUtils.hasNetwork(connectionListener.activity)) {
            }
        }
    }
}
