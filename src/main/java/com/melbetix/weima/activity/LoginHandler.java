/*
 * Dispatches messages posted to the login screen's handler, turning third-party authorization
 * outcomes into a toast and, where needed, the next login step. Codes 1 and 10 carry a payload in
 * obj, codes 2 and 3 only show a message, and unknown codes are ignored.
 */
package com.melbetix.weima.activity;

import android.os.Handler;
import android.os.Message;

import com.melbetix.weima.MelbeTixApplication;
import com.melbetix.weima.R;
import com.melbetix.weima.entity.WxUserInfo;
import com.melbetix.weima.utils.Md5Utils;
import com.melbetix.weima.utils.ToastUtils;

class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// obj must be a String for this code, or the cast throws ClassCastException.
		case 1: {
			ToastUtils.showToast(activity, R.string.auth_complete);
			String name = (String) msg.obj;
			activity.loginWithPlatformDb(name);
		}
			break;
		// obj must be a WxUserInfo here, as WxLoginRunnable sends with this code.
		case 10: {
			ToastUtils.showToast(activity, R.string.auth_complete);
			WxUserInfo info = (WxUserInfo) msg.obj;
			activity.loginWithWechat(info);
		}
			break;
		case 2:
			ToastUtils.showToast(activity, R.string.auth_cancel);
			break;
		case 3:
			ToastUtils.showToast(activity, R.string.auth_error);
			break;
		// The key passed to loginEasemob is the MD5 of "WeiMa" followed by the user id, so the
		// global user info must already be set.
		case 4:
			activity.loginEasemob(Md5Utils
					.md5("WeiMa"
							+ MelbeTixApplication.getInstance().getUserInfo()
									.getUserId()));
			break;
		default:
			break;
		}
	}
}
