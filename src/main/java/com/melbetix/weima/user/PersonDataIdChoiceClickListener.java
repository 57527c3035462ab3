/*
 * Opens the ID choice screen from the personal data screen for a result with request code 10,
 * which comes back to that activity's onActivityResult.
 */
package com.melbetix.weima.user;

import android.content.Intent;
import android.view.View;

class PersonDataIdChoiceClickListener implements View.OnClickListener {
  final PersonDataActivity activity;

  PersonDataIdChoiceClickListener(PersonDataActivity personDataActivity) {
    activity = personDataActivity;
  }

  @Override
  public void onClick(View v) {
    activity.startActivityForResult(new Intent(activity, PsersonDataIDChoice.class),
        10);
  }
}
