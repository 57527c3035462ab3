package com.melbetix.weima.user;

import android.view.View;

/**
 * PersonDataSelectFiveListener 个人信息选择5监听器。
 */
class PersonDataSelectFiveListener implements View.OnClickListener{

	final PersonDataActivity activity;

	PersonDataSelectFiveListener(PersonDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PersonDataActivity.showPicker(activity, 5);
	}
}
