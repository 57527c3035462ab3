package com.melbetix.weima.user;

import android.view.View;

/**
 * PersonDataSelectOneListener 个人信息挑选一个监听器。
 */
class PersonDataSelectOneListener implements View.OnClickListener{

	final PersonDataActivity activity;

	PersonDataSelectOneListener(PersonDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		PersonDataActivity.showPicker(activity, 1);
	}
}
