/*
 * Drives the verification-code button on the registration screen. RegisterCountdownTask sends
 * message 1 once a second to tick the button down, and message 2 when countdownSeconds reaches 0
 * to reset it. countdownSeconds and the button live on the activity and are changed only on this
 * handler's thread.
 */
package com.melbetix.weima.activity;

import android.os.Handler;
import android.os.Message;

import com.melbetix.weima.R;

class RegisterCountdownHandler extends Handler {
	final RegisterActivity activity;
	RegisterCountdownHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// The count drops before it is shown, so from 60 the first tick displays "59秒". The
			// button stays disabled on every tick.
			activity.countdownSeconds--;
			activity.getCodeButton.setText(activity.countdownSeconds	+ "秒");
			activity.getCodeButton.setEnabled(false);
			activity.getCodeButton.setBackground(activity.getResources().getDrawable(
							R.drawable.login_btn_press));
			break;
		case 2:
			// countdownTask reposts itself every second, so removing it here is what stops the
			// ticks. The value goes back to 60, ready for the next request.
			activity.countdownHandler.removeCallbacks(activity.countdownTask);
			activity.countdownSeconds = 60;
			activity.getCodeButton.setText("获取验证码");
			activity.getCodeButton.setEnabled(true);
			activity.getCodeButton.setBackground(activity.getResources().getDrawable(
							R.drawable.ligin_register_btn_press));
			break;
		}
	}
}
