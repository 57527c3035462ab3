/*
 * Chat connection listener that ignores successful connects and hands each disconnect error code
 * to a DisconnectRunnable on the given activity's UI thread.
 */
package com.melbetix.weima;

import android.app.Activity;

import com.easemob.EMConnectionListener;

//聊天连接监听类
public class ConnectionListener implements EMConnectionListener {
    Activity activity;

    public ConnectionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected(int error) {
        activity.runOnUiThread(new DisconnectRunnable(this, error));
    }
}
