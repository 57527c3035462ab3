/*
 * Tap listener for the clothes size field of PersonDataActivity; it opens the activity's shared
 * picker and keeps only the activity reference it was built with.
 */
package com.melbetix.weima.user;

import android.view.View;

class PersonDataClothesSizeClickListener implements View.OnClickListener {
  final PersonDataActivity activity;

  PersonDataClothesSizeClickListener(PersonDataActivity personDataActivity) {
    activity = personDataActivity;
  }

  @Override
  public void onClick(View v) {
    // Same entry as the shoe size listener, differing only in the picker type.
    PersonDataActivity.showPicker(activity, PersonDataActivity.PickerType.CLOTHE_SIZE);
  }
}
