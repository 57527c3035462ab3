/*
 * Click listener tied to one list position: any click reports that fixed position to the adapter's
 * onItemClick, whatever view was clicked.
 */
package com.melbetix.weima.user;

import android.view.View;

class SecuritySettingItemClickListener implements View.OnClickListener {
  final SecuritySettingAdapter adapter;
  final int position;

  SecuritySettingItemClickListener(SecuritySettingAdapter securitySettingAdapter, int position) {
    adapter = securitySettingAdapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    adapter.onItemClick(position);
  }
}
