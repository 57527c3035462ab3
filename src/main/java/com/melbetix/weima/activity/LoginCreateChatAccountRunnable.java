/*
 * Creates the chat account named by the signed-in user's id with the given password, then logs in
 * to it through loginEasemob with the same password. Each failure ends in a short toast chosen by
 * error code -1001, -1015 or -1021. Any other code gets the exception message appended, and no
 * login is attempted after a failure.
 */
package com.melbetix.weima.activity;

import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.melbetix.weima.MelbeTixApplication;

class LoginCreateChatAccountRunnable implements Runnable {
	final LoginActivity activity;
	final String password;

	LoginCreateChatAccountRunnable(LoginActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	public void run() {
		try {
			EMChatManager.getInstance().createAccountOnServer(
					MelbeTixApplication.getInstance().getUserInfo()
							.getUserId(), this.password);
			// Reached only when createAccountOnServer returned without throwing.
			this.activity.loginEasemob(this.password);
		} catch (EaseMobException e) {
			int errorCode = e.getErrorCode();
			if (errorCode == -1001) {
				Toast.makeText(this.activity.getApplicationContext(),
						"网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
			} else if (errorCode == -1015) {
				Toast.makeText(this.activity.getApplicationContext(), "用户已存在！",
						Toast.LENGTH_SHORT).show();
			} else if (errorCode == -1021) {
				Toast.makeText(this.activity.getApplicationContext(), "注册失败，无权限！",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this.activity.getApplicationContext(),
						"注册失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
