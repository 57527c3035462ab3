/*
 * Makes its view visible once its animation ends, including a cancelled one, and when that view is
 * the activity's control button layout, it also sets the common_color_f0f0f0 background.
 */
package com.melbetix.weima.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.melbetix.weima.R;

class ShowAnimatorListener extends AnimatorListenerAdapter {
    final SportingMainActivity activity;
    final View view;

    ShowAnimatorListener(SportingMainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.VISIBLE);

        // View does not override equals, so this is an identity check and only that exact layout
        // gets the background.
        if (view.equals(activity.controlBtnsLayout)) {
            activity.controlBtnsLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.common_color_f0f0f0));
        }
    }
}
