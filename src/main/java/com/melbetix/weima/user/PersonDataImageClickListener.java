package com.melbetix.weima.user;

import android.view.View;
import android.widget.ImageView;

/**
 * PersonDataImageClickListener 监听用户选择照片事件。
 */
class PersonDataImageClickListener implements View.OnClickListener {

	final PersonDataActivity activity;
	final ImageView imageView;

    PersonDataImageClickListener(PersonDataActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
		PersonDataActivity.toggleGender(activity, imageView);
	}
}
