/*
 * Weight tap on the personal data screen, forwarded to the shared static showPicker with
 * PickerType.WEIGHT; the listener keeps no state.
 */
package com.melbetix.weima.user;

import android.view.View;

/**
 * PersonDataWeightClickListener 个人信息选择体重监听器。
 */
class PersonDataWeightClickListener implements View.OnClickListener{

	final PersonDataActivity activity;

	PersonDataWeightClickListener(PersonDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PersonDataActivity.showPicker(activity, PersonDataActivity.PickerType.WEIGHT);
	}
}
