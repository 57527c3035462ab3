/*
 * ShareSDK callback for third-party authorization. Only ACTION_USER_INFOR results are forwarded,
 * as messages to the activity's handler: 1 with the platform name on completion, 2 on cancel and 3
 * on error.
 */
package com.melbetix.weima.activity;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class LoginPlatformAuthListener implements PlatformActionListener {
	final LoginActivity activity;

	LoginPlatformAuthListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onCancel(Platform platform, int action) {
		if (action == Platform.ACTION_USER_INFOR)
			this.activity.handler.sendEmptyMessage(2);
	}

	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = 1;
			msg.obj = platform.getName();
			this.activity.handler.sendMessage(msg);
		}
	}

	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR)
			this.activity.handler.sendEmptyMessage(3);
		// The stack trace is printed for errors of every action, not just user-info ones.
		if (t != null)
			t.printStackTrace();
	}
}
