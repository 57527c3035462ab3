package com.melbetix.weima.user;

import android.view.View;

class PersonDataTab8ClickListener implements View.OnClickListener {
  final PersonDataActivity activity;

  PersonDataTab8ClickListener(PersonDataActivity personDataActivity) {
    activity = personDataActivity;
  }

  @Override
  public void onClick(View v) {
    // Same entry as the tab 6 listener, differing only in 8.
    PersonDataActivity.showPicker(activity, 8);
  }
}
