package com.melbetix.weima.user;

import android.view.View;

/**
 * PersonDataSelectSevenListener 个人资料挑选7.
 */
class PersonDataSelectSevenListener implements View.OnClickListener{

	final PersonDataActivity activity;

	PersonDataSelectSevenListener(PersonDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PersonDataActivity.showPicker(activity, 7);
	}

}
