/*
 * Binds one setting row's position to a click listener, so a click calls the adapter's onItemClick
 * with that position.
 */
package com.melbetix.weima.user;

import android.view.View;

class SettingItemClickListener implements View.OnClickListener {
  final SettingAdapter adapter;
  final int position;

  SettingItemClickListener(SettingAdapter settingAdapter, int position) {
    adapter = settingAdapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    adapter.onItemClick(position);
  }
}
