package com.melbetix.weima.user;

import android.view.View;

/**
 * PersonDataSubmitListener 个人资料提交监听器类。
 */
class PersonDataSubmitListener implements View.OnClickListener{

	final PersonDataActivity activity;

	PersonDataSubmitListener(PersonDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.avatarPicker.showPickDialog();
	}
}
