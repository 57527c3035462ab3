package com.melbetix.weima.user;

import android.view.View;

class PersonDataTab6ClickListener implements View.OnClickListener {
  final PersonDataActivity activity;

  PersonDataTab6ClickListener(PersonDataActivity personDataActivity) {
    activity = personDataActivity;
  }

  @Override
  public void onClick(View v) {
    // Same entry as the tab 8 listener, differing only in the value 6.
    PersonDataActivity.showPicker(activity, 6);
  }
}
