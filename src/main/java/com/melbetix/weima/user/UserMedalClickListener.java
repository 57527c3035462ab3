/*
 * Opens the medal screen from the user fragment with startActivity, so no result comes back to the
 * fragment.
 */
package com.melbetix.weima.user;

import android.content.Intent;
import android.view.View;

class UserMedalClickListener implements View.OnClickListener {
  final UserFragment fragment;

  UserMedalClickListener(UserFragment userFragment) {
    fragment = userFragment;
  }

  @Override
  public void onClick(View v) {
    fragment.startActivity(new Intent(fragment.getContext(), MedalActivity.class));
  }
}
