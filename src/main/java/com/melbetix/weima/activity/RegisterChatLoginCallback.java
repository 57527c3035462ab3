/*
 * Receives the outcome of the chat login made from the register screen and keeps the password, so
 * the tasks given this callback can reach it. Every branch is posted to the UI thread: success
 * runs RegisterChatSuccessTask and error -1005 runs RegisterChatRetryTask. Other errors hide the
 * loading view and show hint_login_fail.
 */
package com.melbetix.weima.activity;

import com.easemob.EMCallBack;
import com.melbetix.weima.R;
import com.melbetix.weima.utils.ToastUtils;

class RegisterChatLoginCallback implements EMCallBack {
	final RegisterActivity activity;
	final String password;

    RegisterChatLoginCallback(RegisterActivity activity,String password) {
        this.activity = activity;
		this.password = password;
    }

    @Override
	public void onSuccess() {
		activity.runOnUiThread(new RegisterChatSuccessTask(this));
	}

	@Override
	public void onProgress(int progress, String status) {

	}

	@Override
	public void onError(int code, String message) {
		if (code == -1005) {
			activity.runOnUiThread(new RegisterChatRetryTask(this));
		} else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.dismissLoading();
					ToastUtils.show(activity, R.string.hint_login_fail);
				}
			});
		}
	}
}
