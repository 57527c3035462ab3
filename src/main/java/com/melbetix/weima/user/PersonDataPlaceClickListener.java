/*
 * Opens the place picker for a result with request code 9; UserPlace answers with result code 9
 * and the place text.
 */
package com.melbetix.weima.user;

import android.content.Intent;
import android.view.View;

class PersonDataPlaceClickListener implements View.OnClickListener {
  final PersonDataActivity activity;

  PersonDataPlaceClickListener(PersonDataActivity personDataActivity) {
    activity = personDataActivity;
  }

  @Override
  public void onClick(View v) {
    activity.startActivityForResult(new Intent(activity, UserPlace.class),
        9);
  }
}
