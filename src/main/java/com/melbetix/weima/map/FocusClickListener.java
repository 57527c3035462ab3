package com.melbetix.weima.map;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

/**
 * Focuses the camera at the last touch-down point and shows an indicator there.
 */
class FocusClickListener implements View.OnClickListener {
	final CameraSportActivity activity;

	FocusClickListener(CameraSportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		try {
			activity.focusAt((int) activity.startX, (int) activity.startY);
	     } catch (Exception e) {
			// A failed area focus is logged and the camera focuses as a whole (manual focus on
			// tap, using the activity's current camera), so the indicator is still shown.
			e.printStackTrace();
			CameraSportActivity.focusCamera(activity, activity.camera);
	     }
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(activity.focusView.getLayoutParams());
		// Places the indicator 60 px up and left of the touch point.
		params.setMargins((int) activity.startX - 60, (int) activity.startY - 60, 0, 0);
		activity.focusView.setLayoutParams(params);
		activity.focusView.setVisibility(View.VISIBLE);
		ScaleAnimation scaleAnimation = new ScaleAnimation(3f, 1f, 3f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(800);
		activity.focusView.startAnimation(scaleAnimation);
		// Posted after the same 800 ms as the animation, so the indicator hides when it ends.
		activity.rootView.postDelayed(new HideFocusRunnable(this),
				800);
	}
}
