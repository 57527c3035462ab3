/*
 * Logs out from the settings screen: it calls the application's logout, starts the login screen,
 * posts an ExitEvent to the default EventBus's subscribers, and then finishes the settings
 * activity.
 */
package com.melbetix.weima.user;

import android.content.Intent;
import android.view.View;

import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.activity.LoginActivity;
import com.melbetix.weima.mapevent.ExitEvent;

import de.greenrobot.event.EventBus;

class SettingLogoutClickListener implements View.OnClickListener {
  final SettingActivity activity;

  SettingLogoutClickListener(SettingActivity settingActivity) {
    activity = settingActivity;
  }

  @Override
  public void onClick(View v) {
    MelbeTixApplication.getInstance().logout();
    Intent intent = new Intent(activity, LoginActivity.class);
    activity.startActivity(intent);
    EventBus.getDefault().post(new ExitEvent());
    activity.finish();
  }
}
