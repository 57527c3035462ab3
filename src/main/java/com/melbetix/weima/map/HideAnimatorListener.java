/*
 * Removes its view from layout when the animation it listens to ends, including a cancelled one;
 * GONE, unlike INVISIBLE, also frees the space the view took.
 */
package com.melbetix.weima.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final SportingMainActivity activity;
    final View view;

    HideAnimatorListener(SportingMainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
}
