/*
 * Avatar tap on the personal data screen, passed straight to the activity's avatarPicker, which
 * must exist before the first click.
 */
package com.melbetix.weima.user;

import android.view.View;

/**
 * PersonDataAvatarClickListener 个人资料头像点击监听器类。
 */
class PersonDataAvatarClickListener implements View.OnClickListener{

	final PersonDataActivity activity;

	PersonDataAvatarClickListener(PersonDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.avatarPicker.showPickDialog();
	}
}
