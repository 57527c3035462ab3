package com.melbetix.weima.user;

import android.view.View;

class SettingItemClickListener implements View.OnClickListener {
  final SettingAdapter adapter;
  final int position;

  /**
   * The position is captured when the listener is created.
   */
  SettingItemClickListener(SettingAdapter settingAdapter, int i) {
    adapter = settingAdapter;
    position = i;
  }

  @Override
  public void onClick(View v) {
    adapter.onItemClick(position);
  }
}
