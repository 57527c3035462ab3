/*
 * Hands the reset button's click to the activity's resetPassword; nothing is checked here.
 */
package com.melbetix.weima.activity;

import android.view.View;

class ForgetPassResetClickListener implements View.OnClickListener {
    final ForgetPassActivity activity;

    ForgetPassResetClickListener(ForgetPassActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.resetPassword();
    }
}
