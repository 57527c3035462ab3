/*
 * Birthday tap on the personal data screen: opens the shared static picker on the given activity
 * with PickerType.BIRTHDATE and nothing else.
 */
package com.melbetix.weima.user;

import android.view.View;

/**
 * PersonDataBirthdayClickListener 个人信息挑选生日监听器。
 */
class PersonDataBirthdayClickListener implements View.OnClickListener{

	final PersonDataActivity activity;

	PersonDataBirthdayClickListener(PersonDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PersonDataActivity.showPicker(activity, PersonDataActivity.PickerType.BIRTHDATE);
	}
}
