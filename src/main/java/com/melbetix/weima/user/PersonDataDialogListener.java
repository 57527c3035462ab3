/*
 * Click handler that dismisses PersonDataActivity's infoDialog; infoDialog must be non-null when
 * the click arrives.
 */
package com.melbetix.weima.user;

import android.view.View;

/**
 * PersonDataDialogListener 关闭对话框。
 */
class PersonDataDialogListener implements View.OnClickListener{

	final PersonDataActivity activity;

	PersonDataDialogListener(PersonDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.infoDialog.dismiss();
	}
}
