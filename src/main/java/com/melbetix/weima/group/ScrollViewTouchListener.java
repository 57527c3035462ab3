/*
 * Stops the ScrollView from intercepting touch gestures that start on the view this listener is
 * attached to, and returns false so that view still handles the event itself.
 */
package com.melbetix.weima.group;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class ScrollViewTouchListener implements View.OnTouchListener {
    final TeamCreateActivity activity;
    final ScrollView scrollView;

    ScrollViewTouchListener(TeamCreateActivity activity, ScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scrollView.requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
