/*
 * WeChat login button: the click only calls checkWechatInstalled on the activity.
 */
package com.melbetix.weima.activity;

import android.view.View;

class LoginWechatClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginWechatClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.checkWechatInstalled();
	}
}
