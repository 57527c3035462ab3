/*
 * Turns a two-finger pinch into zoom steps on the activity. One finger down records the start
 * point and sets mode 1. A second finger stores the initial spacing and enters pinch mode 2. Moves
 * in that mode zoom by the relative change in spacing.
 */
package com.melbetix.weima.map;

import android.view.MotionEvent;
import android.view.View;

class ZoomTouchListener implements View.OnTouchListener {

	final CameraSportActivity activity;

	ZoomTouchListener(CameraSportActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking the action makes pointer down and up events for any finger index match their
		// base constants.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			activity.startX = event.getX();
			activity.startY = event.getY();
			activity.touchMode = 1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			activity.startDistance = activity.getFingerSpacing(event);
			// Pinch mode starts only when the fingers are more than 10 apart, which keeps
			// startDistance from being near zero in the division below.
			if (activity.getFingerSpacing(event) > 10f) {
				activity.touchMode = 2;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (activity.touchMode == 2) {
				float newDistance = activity.getFingerSpacing(event);
				if (newDistance > 10f) {
					// Example: start 100 and now 150 gives 0.5, which truncates to zoom 0; now 250
					// gives 1.5, so zoom 1.
					float scale = (newDistance - activity.startDistance) / activity.startDistance;
					// shrink faster than it grows
					if (scale < 0) {
						// Example: start 100 and now 90 gives -0.1, times 10 is -1, so zoom out by
						// 1.
						scale = scale * 10;
					}
					activity.zoomBy((int) scale);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			activity.touchMode = 1;
			break;
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
}
