/*
 * Tap listener for the shoe size field of PersonDataActivity; it opens the activity's shared
 * picker and keeps only the activity reference it was built with.
 */
package com.melbetix.weima.user;

import android.view.View;

class PersonDataShoeSizeClickListener implements View.OnClickListener {
  final PersonDataActivity activity;

  PersonDataShoeSizeClickListener(PersonDataActivity personDataActivity) {
    activity = personDataActivity;
  }

  @Override
  public void onClick(View v) {
    // Same entry as the clothes size listener, differing only in the picker type.
    PersonDataActivity.showPicker(activity, PersonDataActivity.PickerType.SHOE_SIZE);
  }
}
