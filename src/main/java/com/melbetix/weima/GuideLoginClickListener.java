/*
 * Click handler for the guide screen: one tap replaces the guide with LoginActivity through
 * GuideActivity.startActivityAndFinish, and it keeps no state but the activity.
 */
package com.melbetix.weima;

import android.view.View;

import com.melbetix.weima.activity.LoginActivity;

/**
 * The start button on the last guide page: opens the login screen and closes the guide.
 */
class GuideLoginClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideLoginClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityAndFinish(LoginActivity.class);
    }
}
