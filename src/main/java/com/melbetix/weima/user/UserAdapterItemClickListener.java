/*
 * Binds one menu row's position to a click listener, so a click calls the adapter's onItemClick
 * with that position.
 */
package com.melbetix.weima.user;

import android.view.View;

class UserAdapterItemClickListener implements View.OnClickListener {
  final UserAdapter adapter;
  final int position;

  UserAdapterItemClickListener(UserAdapter userAdapter, int position) {
    adapter = userAdapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    adapter.onItemClick(position);
  }
}
