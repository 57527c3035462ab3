/*
 * Registers the signed-in user on the Easemob server, with the stored user id as the account name
 * and the given password. When that succeeds, it logs into chat through the activity. The existing
 * toast note shows that run is expected to execute off the main thread. For that reason, failures
 * are reported by posting a toast back to the UI thread.
 */
package com.melbetix.weima.activity;

import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.melbetix.weima.MelbeTixApplication;

class RegisterCreateChatAccountTask implements Runnable {
	final RegisterActivity activity;
	final String password;

    RegisterCreateChatAccountTask(RegisterActivity activity, String password) {
        this.activity = activity;
		this.password = password;
    }

    @Override
    public void run() {
        try {
            // 调用sdk注册方法
            EMChatManager.getInstance().createAccountOnServer(MelbeTixApplication
                    .getInstance().getUserInfo().getUserId(), password);
            // Reached only when createAccountOnServer returned without throwing, so loginChat
            // never runs after a failed registration.
            activity.loginChat(password);
        } catch (final EaseMobException e) {
			// The code is copied to a final local so that the anonymous Runnable can read it later
			// on the UI thread.
			final int errorCode = e.getErrorCode();
			// Toast 需在主线程显示
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Three specific error codes get fixed messages. Any other code falls through
					// to the last branch, which appends the exception's own message.
					if (errorCode == -1001) {
						Toast.makeText(activity.getApplicationContext(),
								"网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
					} else if (errorCode == -1015) {
						Toast.makeText(activity.getApplicationContext(),
								"用户已存在！", Toast.LENGTH_SHORT).show();
					} else if (errorCode == -1021) {
						Toast.makeText(activity.getApplicationContext(),
								"注册失败，无权限！", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(activity.getApplicationContext(),
								"注册失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
    }
}
