package com.melbetix.weima.map;

import android.view.View;

/**
 * Dialog button handler; it only dismisses the dialog.
 */
class ResultDialogDismissClickListener implements View.OnClickListener {
    final SportResultActivity activity;

    ResultDialogDismissClickListener(SportResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
