/*
 * Forwards taps on the registration gender icon to the activity, which flips the stored gender and
 * redraws the icon passed in here.
 */
package com.melbetix.weima.activity;

import android.view.View;
import android.widget.ImageView;

class GenderClickListener implements View.OnClickListener {
	final RegisterActivity activity;
	final ImageView genderView;

    GenderClickListener(RegisterActivity activity, ImageView genderView) {
        this.activity = activity;
		this.genderView = genderView;
    }

    @Override
    public void onClick(View v) {
        activity.toggleGender(genderView);
    }
}
