/*
 * Bridges a broadcast to the login screen: the receiver keeps the LoginActivity it was built with
 * and passes each received intent unchanged to handleAuthCodeIntent.
 */
package com.melbetix.weima.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the "com.action.weixin.auth" broadcast that carries the WeChat authorization code and
 * hands it to the login screen.
 */
class AuthCodeReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    AuthCodeReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handleAuthCodeIntent(intent);
    }
}
