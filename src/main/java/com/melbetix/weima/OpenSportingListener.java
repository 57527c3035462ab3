/*
 * Click handler that resumes an earlier session by opening SportingMainActivity with the oldRecord
 * extra set to true. Like ClearRecordListener, it closes navigationActivity.dialog when it is
 * done.
 */
package com.melbetix.weima;

import android.content.Intent;
import android.view.View;

import com.melbetix.weima.map.SportingMainActivity;

class OpenSportingListener implements View.OnClickListener {
    final NavigationActivity navigationActivity;

    OpenSportingListener(NavigationActivity activity) {
        navigationActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(navigationActivity, SportingMainActivity.class);
        intent.putExtra("oldRecord", true);
        navigationActivity.startActivity(intent);
        // The activity is started before the dialog is dismissed.
        navigationActivity.dialog.dismiss();
    }
}
