package com.melbetix.weima.activity;

import android.os.Message;

import com.melbetix.weima.entity.WxUserInfo;

class WxLoginRunnable implements Runnable {
	final LoginActivity activity;
	final String accessToken;

	WxLoginRunnable(LoginActivity activity, String accessToken) {
		this.activity = activity;
		this.accessToken = accessToken;
	}

	public void run() {
		WxUserInfo wxUser = activity.fetchWechatUserInfo(accessToken);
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
