/*
 * Gender tap on the personal data screen: hands the activity and the gender ImageView to the
 * static toggleGender, so the view to update is fixed when the listener is built.
 */
package com.melbetix.weima.user;

import android.view.View;
import android.widget.ImageView;

/**
 * PersonDataGenderClickListener 监听用户切换性别事件。
 */
class PersonDataGenderClickListener implements View.OnClickListener {

	final PersonDataActivity activity;
	final ImageView genderView;

    PersonDataGenderClickListener(PersonDataActivity activity, ImageView genderView) {
		this.activity = activity;
		this.genderView = genderView;
	}

	@Override
	public void onClick(View v) {
		PersonDataActivity.toggleGender(activity, genderView);
	}
}
