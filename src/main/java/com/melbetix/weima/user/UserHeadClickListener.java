/*
 * Opens the personal data screen for a result with request code 1; UserFragment.onActivityResult
 * reloads the header for that code.
 */
package com.melbetix.weima.user;

import android.content.Intent;
import android.view.View;

class UserHeadClickListener implements View.OnClickListener {
  final UserFragment fragment;

  UserHeadClickListener(UserFragment userFragment) {
    fragment = userFragment;
  }

  @Override
  public void onClick(View v) {
    fragment.startActivityForResult(new Intent(fragment.getContext(), PersonDataActivity.class), 1);
  }
}
