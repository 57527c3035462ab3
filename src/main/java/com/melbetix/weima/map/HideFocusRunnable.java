/*
 * Runnable that makes the activity's focus view invisible, reaching the activity through the given
 * FocusClickListener; the view keeps its layout space.
 */
package com.melbetix.weima.map;

import android.view.View;

class HideFocusRunnable implements Runnable {

	private final FocusClickListener listener;

	HideFocusRunnable(FocusClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.focusView.setVisibility(View.INVISIBLE);
	}
}
