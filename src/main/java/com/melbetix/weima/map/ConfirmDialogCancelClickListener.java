/*
 * Cancel button of SportingMainActivity's confirm dialog. It closes the dialog through the
 * activity's shared confirmDialog field, which must be set before the click.
 */
package com.melbetix.weima.map;

import android.view.View;

class ConfirmDialogCancelClickListener implements View.OnClickListener {
    final SportingMainActivity activity;

    ConfirmDialogCancelClickListener(SportingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only acts on the confirm dialog; stopSport is not called here.
        activity.confirmDialog.dismiss();
    }
}
