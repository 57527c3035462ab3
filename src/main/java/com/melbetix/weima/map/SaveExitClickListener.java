/*
 * Confirm dialog button that closes the dialog, stops the sport session and finishes the activity.
 * saveOnExit is fixed per button when the listener is built and is passed to stopSport unchanged.
 */
package com.melbetix.weima.map;

import android.view.View;

class SaveExitClickListener implements View.OnClickListener {
    final SportingMainActivity activity;
    final boolean saveOnExit;

    SaveExitClickListener(SportingMainActivity activity, boolean saveOnExit) {
        this.activity = activity;
        this.saveOnExit = saveOnExit;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        // sportService is set only while the service is connected.
        activity.sportService.stopSport(saveOnExit);
        activity.finish();
    }
}
