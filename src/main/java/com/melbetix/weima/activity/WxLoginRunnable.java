/*
 * Calls fetchWechatUserInfo with the auth code and posts the result to the login activity's
 * handler: code 10 carrying the WxUserInfo on success, or the empty message 3 when null comes
 * back.
 */
package com.melbetix.weima.activity;

import android.os.Message;

import com.melbetix.weima.entity.WxUserInfo;

class WxLoginRunnable implements Runnable {
	final LoginActivity activity;
	final String authCode;

	WxLoginRunnable(LoginActivity activity, String authCode) {
		this.activity = activity;
		this.authCode = authCode;
	}

	public void run() {
		WxUserInfo wxUser = activity.fetchWechatUserInfo(authCode);
		if (wxUser != null) {
			Message msg = new Message();
			msg.what = 10;
			msg.obj = wxUser;
			activity.handler.sendMessage(msg);
		} else {
			activity.handler.sendEmptyMessage(3);
		}
	}
}
