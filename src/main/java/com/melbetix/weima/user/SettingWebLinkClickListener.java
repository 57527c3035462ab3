/*
 * Opens WebActivity with the site address from ApiEndpoints under the extra key URL and a fixed
 * title under the key title; the receiving screen must read these same key strings.
 */
package com.melbetix.weima.user;

import android.content.Intent;
import android.view.View;

import com.melbetix.weima.ApiEndpoints;
import com.melbetix.weima.activity.web.WebActivity;

class SettingWebLinkClickListener implements View.OnClickListener {
  final SettingActivity activity;

  SettingWebLinkClickListener(SettingActivity settingActivity) {
    activity = settingActivity;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(activity, WebActivity.class);
    intent.putExtra("URL", ApiEndpoints.websiteUrl);
    intent.putExtra("title", "示例应用");
    activity.startActivity(intent);
  }
}
