/*
 * Height tap on the personal data screen, forwarded to the shared static showPicker with
 * PickerType.HEIGHT; the listener keeps no state.
 */
package com.melbetix.weima.user;

import android.view.View;

/**
 * PersonDataHeightClickListener 个人资料挑选身高。
 */
class PersonDataHeightClickListener implements View.OnClickListener{

	final PersonDataActivity activity;

	PersonDataHeightClickListener(PersonDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PersonDataActivity.showPicker(activity, PersonDataActivity.PickerType.HEIGHT);
	}
}
