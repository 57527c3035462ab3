package com.melbetix.weima.activity;

import android.view.View;

class ForgetPassClickListener2 implements View.OnClickListener {
    final ForgetPassActivity activity;

    ForgetPassClickListener2(ForgetPassActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.resetPassword();
    }
}
