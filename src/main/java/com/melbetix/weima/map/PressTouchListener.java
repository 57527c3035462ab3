package com.melbetix.weima.map;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press and hold: touching down starts a ProgressTicker unless goHomeIfAllowed returns true.
 * Lifting, or a cancelled press, stops it and resets progress to zero.
 */
class PressTouchListener implements View.OnTouchListener {
    final SportingMainActivity activity;

    PressTouchListener(SportingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!activity.goHomeIfAllowed()) {
                    activity.progressTicker = activity.new ProgressTicker();
                    activity.handler.post(activity.progressTicker);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.handler.removeCallbacks(activity.progressTicker);
                activity.progressValue = 0;
                activity.fabButton.setProgress(activity.progressValue);
                break;
        }
        // Returning true on DOWN is what lets the matching UP reach this listener.
        return true;
    }
}
