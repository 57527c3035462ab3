/*
 * Sends every click on the bound view to the remind screen's onVoiceToggleClick, passing the
 * clicked view along.
 */
package com.melbetix.weima.user;

import android.view.View;

class RemindSettingClickListener implements View.OnClickListener {
  final RemindSettingActivity activity;

  RemindSettingClickListener(RemindSettingActivity remindSettingActivity) {
    activity = remindSettingActivity;
  }

  @Override
  public void onClick(View v) {
    activity.onVoiceToggleClick(v);
  }
}
