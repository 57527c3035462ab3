/*
 * Tap handler on the result screen that ends the activity without sharing; the activity's dialog
 * field must be non-null when it fires.
 */
package com.melbetix.weima.map;

import android.view.View;

class ResultSkipShareClickListener implements View.OnClickListener {
    final SportResultActivity activity;

    ResultSkipShareClickListener(SportResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Acts on the dialog first, then closes the result activity.
        activity.dialog.dismiss();
        activity.finish();
    }
}
