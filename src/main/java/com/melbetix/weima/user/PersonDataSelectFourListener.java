package com.melbetix.weima.user;

import android.view.View;

/**
 * PersonDataSelectFourListener 个人资料挑选4.
 */
class PersonDataSelectFourListener implements View.OnClickListener{

	final PersonDataActivity activity;

	PersonDataSelectFourListener(PersonDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PersonDataActivity.showPicker(activity, 4);
	}
}
