/*
 * Receives the outcome of the chat login made with the given password and moves every reaction
 * onto the UI thread. Success goes to LoginChatSuccessRunnable and error -1005 to
 * LoginChatRetryRunnable. Any other error hides the loading view and shows a failure toast.
 */
package com.melbetix.weima.activity;

import com.easemob.EMCallBack;
import com.melbetix.weima.R;
import com.melbetix.weima.utils.ToastUtils;

class LoginChatCallback implements EMCallBack {
	final LoginActivity activity;
	final String password;

	LoginChatCallback(LoginActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	public void onError(int code, String message) {
		if (code == -1005)
			this.activity.runOnUiThread(new LoginChatRetryRunnable(this));
		else
			this.activity.runOnUiThread(new Runnable() {
				public void run() {
					activity.dismissLoading();
					ToastUtils.showToast(activity, R.string.hint_login_fail);
				}
			});
	}

	public void onProgress(int progress, String status) {
	}

	public void onSuccess() {
		this.activity.runOnUiThread(new LoginChatSuccessRunnable(this));
	}
}
