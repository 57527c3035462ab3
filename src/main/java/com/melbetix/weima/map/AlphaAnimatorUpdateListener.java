package com.melbetix.weima.map;

import android.animation.ValueAnimator;
import android.view.View;

class AlphaAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SportingMainActivity activity;
    final View view;

    AlphaAnimatorUpdateListener(SportingMainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values or this cast throws. The view takes them as a
        // fraction of 255; when present, the background drawable gets the same value as it is.
        int alpha = (Integer) animation.getAnimatedValue();
        view.setAlpha(alpha / 255f);

        if (view.getBackground() != null) {
            view.getBackground().setAlpha(alpha);
        }
    }
}
