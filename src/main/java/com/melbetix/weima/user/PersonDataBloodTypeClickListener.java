/*
 * Blood type tap on the personal data screen, sent to the shared static showPicker with
 * PickerType.BLOOD_TYPE; the picker decides what is shown.
 */
package com.melbetix.weima.user;

import android.view.View;

/**
 * PersonDataBloodTypeClickListener 个人资料挑选血型。
 */
class PersonDataBloodTypeClickListener implements View.OnClickListener{

	final PersonDataActivity activity;

	PersonDataBloodTypeClickListener(PersonDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PersonDataActivity.showPicker(activity, PersonDataActivity.PickerType.BLOOD_TYPE);
	}

}
