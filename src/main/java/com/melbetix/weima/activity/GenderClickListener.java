package com.melbetix.weima.activity;

import android.view.View;
import android.widget.ImageView;

class GenderClickListener implements View.OnClickListener {
	final RegisterActivity activity;
	final ImageView view;

    GenderClickListener(RegisterActivity activity, ImageView view) {
        this.activity = activity;
		this.view = view;
    }

    @Override
    public void onClick(View v1) {
        activity.toggleGender(view);
    }
}
