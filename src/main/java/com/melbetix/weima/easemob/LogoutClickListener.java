/*
 * On a tap of the settings logout button, asks the SDK to log out and reports the result to a
 * LogoutCallback that holds this listener's fragment.
 */
package com.melbetix.weima.easemob;

import android.view.View;

import com.easemob.chat.EMChatManager;

class LogoutClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    LogoutClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EMChatManager.getInstance().logout(new LogoutCallback(this));
    }
}
