/*
 * Opens the official notification screen from the user fragment with startActivity, so no result
 * comes back to it.
 */
package com.melbetix.weima.user;

import android.content.Intent;
import android.view.View;

class UserMessageClickListener implements View.OnClickListener {
  final UserFragment fragment;

  UserMessageClickListener(UserFragment userFragment) {
    fragment = userFragment;
  }

  @Override
  public void onClick(View v) {
    fragment.startActivity(new Intent(fragment.getContext(), OfficialNotificationActivity.class));
  }
}
